package com.baidu.platform.comapi.perf;

public class PerformanceReporter {
}
