package com.baidu.baidumaps.route.map;

public class RouteLimitHelper {
}
