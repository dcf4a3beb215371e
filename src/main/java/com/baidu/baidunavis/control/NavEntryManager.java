/*
 * Read-only view of the entry type in the shared session holder, where each route plan records its
 * enterType.
 */
package com.baidu.baidunavis.control;

import com.baidu.baidunavis.model.NaviSessionHolder;

/**
 * How the route page was entered.
 */
public class NavEntryManager {
    private static final NavEntryManager INSTANCE = new NavEntryManager();

    public static NavEntryManager getInstance() {
        return INSTANCE;
    }

    public int getEntryType() {
        return NaviSessionHolder.getInstance().getEntryType();
    }
}
