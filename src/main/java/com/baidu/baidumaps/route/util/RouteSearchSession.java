package com.baidu.baidumaps.route.util;

public class RouteSearchSession {
}
