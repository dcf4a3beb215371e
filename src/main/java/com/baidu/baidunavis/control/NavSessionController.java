/*
 * reset calls the session holder's newSession, the same call NaviManager makes whenever guidance
 * starts.
 */
package com.baidu.baidunavis.control;

import com.baidu.baidunavis.model.NaviSessionHolder;

/**
 * Starts a new navigation session.
 */
public class NavSessionController {
    public static final NavSessionController INSTANCE = new NavSessionController();

    public void reset() {
        NaviSessionHolder.getInstance().newSession();
    }
}
