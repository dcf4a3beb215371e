package com.baidu.baidunavis.control;

import com.baidu.baidunavis.NaviManager;

/**
 * The route data of the last plan.
 */
public class NavRouteDataController {
    public static final NavRouteDataController INSTANCE = new NavRouteDataController();

    /** Drops the last plan before a new search. */
    public void reset() {
        NaviManager.getInstance().resetRoutePlan();
    }
}
