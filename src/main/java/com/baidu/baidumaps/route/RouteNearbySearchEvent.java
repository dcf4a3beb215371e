package com.baidu.baidumaps.route;

public class RouteNearbySearchEvent {
}
