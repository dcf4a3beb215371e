package com.baidu.navisdk.ui.routeguide.helper;

public class RouteGuideDisplayHelper {
}
