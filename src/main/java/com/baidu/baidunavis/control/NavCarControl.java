package com.baidu.baidunavis.control;

import com.baidu.baidunavis.model.NaviSessionHolder;

/**
 * Car-side state of the route page.
 */
public class NavCarControl {
    public static final NavCarControl INSTANCE = new NavCarControl();

    /** Forgets the session's start node when the route page closes. */
    public void clearState() {
        NaviSessionHolder.getInstance().setStartNode(null);
    }
}
