/*
 * Computes the state on each call from NaviManager.isNavigating instead of storing it, so only the
 * two NaviControlManager constants are returned.
 */
package com.baidu.baidunavis.control;

import com.baidu.baidunavis.NaviManager;

/**
 * The navigation state: 0 idle, 2 navigating.
 */
public class NavStateController {
    private static final NavStateController INSTANCE = new NavStateController();

    public static NavStateController getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return NaviManager.getInstance().isNavigating() ? NaviControlManager.STATE_NAVIGATING : NaviControlManager.STATE_IDLE;
    }
}
