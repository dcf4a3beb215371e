package com.baidu.baidumaps.route.car.carroute;

import com.baidu.baidumaps.route.car.CarRouteUtils;

/**
 * Hands the routes that navigation already holds to the route page.
 */
public class CarRouteObserverManager {
    private static final CarRouteObserverManager INSTANCE = new CarRouteObserverManager();

    public interface RouteCarsObserver {
        /**
         * @param success whether usable routes are there
         */
        void onRouteCars(boolean success);
    }

    public static CarRouteObserverManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reports whether the current routes are usable. With refresh set they are parsed again from
     * the stored result first.
     */
    public void requestRouteCars(boolean refresh, RouteCarsObserver observer) {
        if (refresh) {
            CarRouteManager.refreshCars(0);
        }
        if (observer != null) {
            observer.onRouteCars(CarRouteUtils.isCurrentCarsUsable());
        }
    }
}
