package com.baidu.baidumaps.route.car.layer;

import com.baidu.baidumaps.route.car.DrawRouteUtil;

/**
 * Shows or clears the car route layer on the map.
 */
public class RouteLayerController {
    private static final RouteLayerController INSTANCE = new RouteLayerController();

    public static RouteLayerController getInstance() {
        return INSTANCE;
    }

    /**
     * @param overview whether the whole route is fitted into the map
     */
    public void showRoute(boolean overview) {
        if (overview) {
            DrawRouteUtil.getInstance().showCarRouteOverview();
        }
    }

    /**
     * @param all      whether every route is removed, not only the drawn overlay
     * @param callback runs once the layer is cleared, when given
     */
    public void clearRoute(boolean all, Runnable callback) {
        if (all) {
            DrawRouteUtil.getInstance().clearAllRoutes();
        } else {
            DrawRouteUtil.getInstance().clearRouteOverlay();
        }
        if (callback != null) {
            callback.run();
        }
    }
}
