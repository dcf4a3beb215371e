package com.baidu.navisdk.control;

public class RouteGuideControl {
}
