package com.baidu.navisdk.comapi.config;

public class RoadCondSupportChecker {
}
