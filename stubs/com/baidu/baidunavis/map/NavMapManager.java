// Stand-in for the navigation engine's map overlays: the plain map shows no engine overlay items.
package com.baidu.baidunavis.map;

public class NavMapManager {
    private static final NavMapManager INSTANCE = new NavMapManager();

    public static NavMapManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
    }
}
