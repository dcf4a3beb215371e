package com.baidu.baidunavis.control;

import com.baidu.baidunavis.NaviManager;

/**
 * Coordinates the route page with the navigation engine.
 */
public class NavControlHub {
    public static final NavControlHub INSTANCE = new NavControlHub();

    /** A new search makes any running route plan obsolete. */
    public void onSearchStart() {
        NaviManager.getInstance().cancelRoutePlan();
    }
}
