// Stand-in for the navigation engine's light-navigation switches: whether road condition (traffic) is shown; reset
// when light navigation ends.
package com.baidu.navisdk.framework;

public class RouteSortPrefs {
    private static boolean roadCondOn;

    public static synchronized boolean isRoadCondOn() {
        return roadCondOn;
    }

    public static synchronized void setRoadCondOn(boolean on) {
        roadCondOn = on;
    }

    /** Back to the defaults when light navigation ends. */
    public static synchronized void reset() {
        roadCondOn = false;
    }
}
