package com.baidu.mapframework.statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures named durations: a start time and an end time per name; the difference is recorded
 * when the end arrives.
 */
public class PerformanceMonitor extends StatisticsRecorder {
    private static final PerformanceMonitor INSTANCE = new PerformanceMonitor();

    private final Map<String, Long> startTimes = new HashMap<>();
    private final Map<String, Long> durations = new HashMap<>();

    public static PerformanceMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void addStartTime(String name, long time) {
        startTimes.put(name, time);
    }

    public synchronized void addEndTime(String name, long time) {
        Long start = startTimes.remove(name);
        if (start != null) {
            durations.put(name, time - start);
            addArg("duration", time - start);
            addLog(name);
        }
    }
}
