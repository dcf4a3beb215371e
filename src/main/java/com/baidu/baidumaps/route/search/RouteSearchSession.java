package com.baidu.baidumaps.route.search;

/**
 * The route search in progress. This app plans car routes only, so the vehicle type is always
 * 0 (car).
 */
public class RouteSearchSession {

    private static final RouteSearchSession INSTANCE = new RouteSearchSession();

    public static RouteSearchSession getInstance() {
        return INSTANCE;
    }

    public int getVehicleType() {
        return 0;
    }

    /** A new search starts; the session holds nothing beyond the fixed vehicle type. */
    public void reset() {
    }
}
