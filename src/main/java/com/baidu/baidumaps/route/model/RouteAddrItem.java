package com.baidu.baidumaps.route.model;

public class RouteAddrItem {
}
