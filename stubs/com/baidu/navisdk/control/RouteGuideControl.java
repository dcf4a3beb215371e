// Stand-in for the navigation engine's guidance control: starts guidance along the planned route.
package com.baidu.navisdk.control;

import com.baidu.baidunavis.core.BaiduNaviManager;

public class RouteGuideControl {
    /** False when no route is planned. */
    public static boolean startNavi() {
        return BaiduNaviManager.getInstance().startGuidance();
    }

    private static boolean compassVisible = true;
    private static boolean voicePanelVisible = true;

    public static void hideCompass() {
        compassVisible = false;
    }

    public static void setVoicePanelVisible(boolean visible) {
        voicePanelVisible = visible;
    }
}
