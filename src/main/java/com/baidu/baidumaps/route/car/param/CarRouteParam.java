package com.baidu.baidumaps.route.car.param;

import com.baidu.baidumaps.route.car.model.RouteSearchParam;

import java.util.HashMap;

/**
 * Car route search input. params is the same map as extras, so values such as "prefer" put here
 * travel with the search request.
 */
public class CarRouteParam extends RouteSearchParam {
    public final HashMap<String, Object> params;

    public CarRouteParam() {
        params = extras;
    }
}
