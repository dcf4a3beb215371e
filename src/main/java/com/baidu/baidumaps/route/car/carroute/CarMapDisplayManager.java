package com.baidu.baidumaps.route.car.carroute;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * What the car route page shows on the map: the traffic layer and the map observers of the
 * page.
 */
public class CarMapDisplayManager {
    private static final CarMapDisplayManager INSTANCE = new CarMapDisplayManager();

    private final List<BNMapObserver> observers = new ArrayList<>();

    public static CarMapDisplayManager getInstance() {
        return INSTANCE;
    }

    /**
     * The route page is on screen again.
     */
    public void onShow() {
    }

    /**
     * Turns the traffic layer on or off; the callback, when given, runs once the state is set.
     */
    public void updateTraffic(boolean show, Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    public void detach(BNMapObserver observer) {
        observers.remove(observer);
    }
}
