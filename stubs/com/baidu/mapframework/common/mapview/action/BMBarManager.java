// Stand-in for the map's bar manager: clearing its overlay empties and hides the shared marker overlay.
package com.baidu.mapframework.common.mapview.action;

import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;

public class BMBarManager {
    private static final BMBarManager INSTANCE = new BMBarManager();

    public static BMBarManager getInstance() {
        return INSTANCE;
    }

    public void clearOverlay() {
        BaiduMapItemizedOverlay overlay = BaiduMapItemizedOverlay.getInstance();
        overlay.removeAll();
        overlay.hide();
    }
}
