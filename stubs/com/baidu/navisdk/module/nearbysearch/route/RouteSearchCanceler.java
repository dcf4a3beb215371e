package com.baidu.navisdk.module.nearbysearch.route;

public class RouteSearchCanceler {
}
