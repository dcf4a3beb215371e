package com.baidu.hicar.route.tabbar;

public interface RouteTabBar {
}
