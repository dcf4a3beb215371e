package com.baidu.navisdk.ui.routeguide;

public class RouteGuideConfig {
}
