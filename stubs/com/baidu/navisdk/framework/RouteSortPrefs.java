// Stand-in for the navigation engine's light-navigation switches: whether road condition (traffic) is shown; reset
// when light navigation ends. The default route preference is the one the settings store keeps.
package com.baidu.navisdk.framework;

import com.baidu.navisdk.comapi.setting.BNSettingManager;

public class RouteSortPrefs {
    private static boolean roadCondOn;

    public static synchronized boolean isRoadCondOn() {
        return roadCondOn;
    }

    public static synchronized void setRoadCondOn(boolean on) {
        roadCondOn = on;
    }

    public static int getDefaultRouteSort() {
        return BNSettingManager.getDefaultRouteSort();
    }

    public static void setDefaultRouteSort(int prefer) {
        BNSettingManager.setDefaultRouteSort(prefer);
    }

    /** Back to the defaults when light navigation ends. */
    public static synchronized void reset() {
        roadCondOn = false;
    }
}
