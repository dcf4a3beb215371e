package com.baidu.baidumaps.route.car.param;

public class RouteCarParam {
}
