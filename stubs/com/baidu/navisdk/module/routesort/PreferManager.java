// Stand-in for the navigation engine's route-preference store: the preference bits, kept where the app keeps the
// preference it plans with (RoutePreferences), and the licence-plate limit switch.
package com.baidu.navisdk.module.routesort;

import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;

public class PreferManager {
    /** Avoid roads closed to the car's licence plate. */
    public static final int PREFER_AVOID_PLATE_LIMIT = 0x20;

    private static final PreferManager INSTANCE = new PreferManager();

    private boolean plateLimitOpen;

    public static PreferManager getInstance() {
        return INSTANCE;
    }

    public int getPreferValue() {
        return RoutePreferences.getInstance().getPreferredStrategy();
    }

    public int getCurrentPrefer() {
        return getPreferValue();
    }

    public int getPrefer() {
        return getPreferValue();
    }

    /** With add true the bits are added to the preference, else removed from it. */
    public void setPreferValue(int bits, boolean add) {
        int value = add ? (getPreferValue() | bits) : (getPreferValue() & ~bits);
        setPrefer(value == 0 ? 1 : value);
    }

    /** Replaces the preference and hands it to the planner. */
    public void setPrefer(int value) {
        RoutePreferences.getInstance().setPreferredStrategy(value);
        BNRoutePlaner.getInstance().setCalcPreference(value);
    }

    public boolean isPlateLimitOpen() {
        return plateLimitOpen;
    }

    public void setPlateLimitOpen(boolean open) {
        plateLimitOpen = open;
    }

    /**
     * A preference that avoids plate-limited roads needs confirming while the plate limit is off,
     * since no plate is known to check against.
     */
    public boolean needsPreferConfirm(int prefer) {
        return (prefer & PREFER_AVOID_PLATE_LIMIT) != 0 && !plateLimitOpen;
    }
}
