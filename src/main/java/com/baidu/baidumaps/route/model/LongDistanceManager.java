package com.baidu.baidumaps.route.model;

import com.baidu.baidumaps.route.carsearch.RoutePassManager;

/**
 * Requests of long-distance information along the route (cities, roads, service areas,
 * weather); the data itself is kept by RoutePassManager.
 */
public class LongDistanceManager {
    public static final String TAG = "LongDistance";
    private static final LongDistanceManager INSTANCE = new LongDistanceManager();

    public boolean isRequesting = false;
    public boolean requestFailed = false;

    public static LongDistanceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The layer can be drawn once the pass data is valid and loaded.
     */
    public boolean canRefreshLayer() {
        return RoutePassManager.getInstance().isAvailable();
    }

    public boolean hasServiceAreaData() {
        return RoutePassManager.getInstance().hasServiceData();
    }
}
