package com.baidu.navisdk.util.statistics;

public class RouteStatistics {
}
