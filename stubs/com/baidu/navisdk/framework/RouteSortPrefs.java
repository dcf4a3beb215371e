// Stand-in for the navigation engine's light-navigation switches: whether road condition (traffic) is shown.
package com.baidu.navisdk.framework;

public class RouteSortPrefs {
    private static boolean roadCondOn;

    public static synchronized boolean isRoadCondOn() {
        return roadCondOn;
    }

    public static synchronized void setRoadCondOn(boolean on) {
        roadCondOn = on;
    }
}
