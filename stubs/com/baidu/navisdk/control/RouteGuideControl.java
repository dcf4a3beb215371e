// Stand-in for the navigation engine's guidance control: starts guidance along the planned route.
package com.baidu.navisdk.control;

import com.baidu.baidunavis.core.BaiduNaviManager;

public class RouteGuideControl {
    /** False when no route is planned. */
    public static boolean startNavi() {
        return BaiduNaviManager.getInstance().startGuidance();
    }

    /** The guidance page stand-in draws no compass. */
    public static void hideCompass() {
    }

    /** The guidance page stand-in has no voice panel. */
    public static void setVoicePanelVisible(boolean visible) {
    }
}
