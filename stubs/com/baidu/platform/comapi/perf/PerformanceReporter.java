// Stand-in for the performance reporting service: reports are kept on the device, none is sent.
package com.baidu.platform.comapi.perf;

import java.util.ArrayList;
import java.util.List;

public class PerformanceReporter {
    private static final PerformanceReporter INSTANCE = new PerformanceReporter();
    private final List<String> reports = new ArrayList<>();

    public static PerformanceReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(int id, int type, String name, String value) {
        reports.add(id + "/" + type + "/" + name + "=" + value);
    }
}
