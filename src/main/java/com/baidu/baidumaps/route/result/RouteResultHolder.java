package com.baidu.baidumaps.route.result;

public class RouteResultHolder {
}
