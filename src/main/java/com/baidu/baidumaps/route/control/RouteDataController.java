package com.baidu.baidumaps.route.control;

import android.content.Context;

import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;

/**
 * Keeps the route data of the result page in step with the selected route.
 */
public class RouteDataController {
    private static final RouteDataController INSTANCE = new RouteDataController();

    /**
     * Long-distance data along the route: 1 cities, 2 roads, 3 service areas, 4 weather.
     */
    public interface LongDisCallback {
        void onLongDisData(int type);

        void onLongDisClear();
    }

    public static RouteDataController getInstance() {
        return INSTANCE;
    }

    /**
     * The selected route changed: the selection and the pass data follow it.
     */
    public void onRouteIndexChanged(Context context, int index) {
        CarRouteStateManager.getInstance().selectedIndex = index;
        RoutePassManager.getInstance().onRouteIndexChanged(index);
    }
}
