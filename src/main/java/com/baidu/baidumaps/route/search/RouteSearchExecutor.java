package com.baidu.baidumaps.route.search;

public class RouteSearchExecutor {
}
