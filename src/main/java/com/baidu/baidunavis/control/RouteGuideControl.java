/*
 * Holds one process-wide flag for whether full route guidance is being started;
 * NaviGuideControl.startRouteGuideView sets it to true before it asks for car navigation.
 */
package com.baidu.baidunavis.control;

/**
 * Whether full route guidance is being started.
 */
public class RouteGuideControl {
    private static final RouteGuideControl INSTANCE = new RouteGuideControl();

    private boolean naviStarting;

    public static RouteGuideControl getInstance() {
        return INSTANCE;
    }

    public boolean isNaviStarting() {
        return naviStarting;
    }

    public void setNaviStarting(boolean starting) {
        naviStarting = starting;
    }
}
