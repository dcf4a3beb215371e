package com.baidu.navisdk.ui.routeguide;

public class RouteGuideManager {
}
