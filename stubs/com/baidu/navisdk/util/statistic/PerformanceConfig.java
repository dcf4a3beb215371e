package com.baidu.navisdk.util.statistic;

public class PerformanceConfig {
}
