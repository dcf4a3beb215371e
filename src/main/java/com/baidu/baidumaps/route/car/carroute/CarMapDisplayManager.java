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
    private boolean trafficShown = false;
    private boolean shown = false;

    public static CarMapDisplayManager getInstance() {
        return INSTANCE;
    }

    /**
     * The route page is on screen again.
     */
    public void onShow() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Turns the traffic layer on or off; the callback, when given, runs once the state is set.
     */
    public void updateTraffic(boolean show, Runnable callback) {
        trafficShown = show;
        if (callback != null) {
            callback.run();
        }
    }

    public boolean isTrafficShown() {
        return trafficShown;
    }

    public void attach(BNMapObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(BNMapObserver observer) {
        observers.remove(observer);
        shown = false;
    }
}
