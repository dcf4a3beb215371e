package com.baidu.baidumaps.route.car.carroute;

import com.baidu.baidumaps.route.car.DrawRouteUtil;

/**
 * The drawn car routes on the map.
 */
public class CarRouteOverlay {
    private static CarRouteOverlay sInstance;

    public static synchronized CarRouteOverlay getInstance() {
        if (sInstance == null) {
            sInstance = new CarRouteOverlay();
        }
        return sInstance;
    }

    /**
     * Removes the drawn routes; the overlay can be drawn again.
     */
    public void clear() {
        DrawRouteUtil.getInstance().clearCarRouteOverlays();
    }

    /**
     * Clears and drops the instance; the next getInstance starts afresh.
     */
    public void release() {
        clear();
        synchronized (CarRouteOverlay.class) {
            sInstance = null;
        }
    }
}
