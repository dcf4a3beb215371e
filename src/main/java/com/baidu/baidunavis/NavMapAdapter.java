package com.baidu.baidunavis;

import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;

/**
 * Passes the user's route preference to the navigation engine.
 */
public class NavMapAdapter {
    private static final NavMapAdapter INSTANCE = new NavMapAdapter();

    public static NavMapAdapter getInstance() {
        return INSTANCE;
    }

    /** The preference the user chose last, as stored by RoutePreferences. */
    public int getLastPrefer() {
        return RoutePreferences.getInstance().getPreferredStrategy();
    }

    public void setPrefer(int prefer) {
        BNRoutePlaner.getInstance().setCalcPreference(prefer);
    }
}
