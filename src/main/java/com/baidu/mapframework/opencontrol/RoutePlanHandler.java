package com.baidu.mapframework.opencontrol;

public class RoutePlanHandler {
}
