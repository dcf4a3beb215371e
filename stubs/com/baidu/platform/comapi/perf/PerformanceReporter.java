// Stand-in for the performance reporting service: no report is sent.
package com.baidu.platform.comapi.perf;

public class PerformanceReporter {
    private static final PerformanceReporter INSTANCE = new PerformanceReporter();

    public static PerformanceReporter getInstance() {
        return INSTANCE;
    }

    public void report(int id, int type, String name, String value) {
    }
}
