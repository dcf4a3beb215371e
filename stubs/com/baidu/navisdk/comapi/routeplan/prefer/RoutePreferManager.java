package com.baidu.navisdk.comapi.routeplan.prefer;

public class RoutePreferManager {
}
