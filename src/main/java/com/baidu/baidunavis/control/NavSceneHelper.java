package com.baidu.baidunavis.control;

import com.baidu.baidunavis.NaviManager;

/**
 * Restores the route scene when the route page is re-entered.
 */
public class NavSceneHelper {
    private static final NavSceneHelper INSTANCE = new NavSceneHelper();

    public static NavSceneHelper getInstance() {
        return INSTANCE;
    }

    /** True when a planned route is still there to show. */
    public boolean restoreRoute(int entry) {
        return NaviManager.getInstance().getLastRoutePlanResult() != null
                && NaviManager.getInstance().getLastRoutePlanResult().getBoolean("success", false);
    }
}
