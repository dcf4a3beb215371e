package com.baidu.baidumaps.route.data;

public class RouteSearchData {
}
