package com.baidu.navisdk.module.route;

public class RouteNavHelper {
}
