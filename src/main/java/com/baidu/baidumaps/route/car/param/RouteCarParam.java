package com.baidu.baidumaps.route.car.param;

/**
 * Parameters of a car route search, as the route pages pass them on.
 */
public class RouteCarParam {
}
