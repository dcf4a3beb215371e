// Stand-in for the navigation engine's event statistics: records and sends nothing.
package com.baidu.navisdk.util.statistic.recorder;

import java.util.Map;

public class StatisticsRecorder {
    private static final StatisticsRecorder INSTANCE = new StatisticsRecorder();

    public static StatisticsRecorder getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String eventId) {
    }

    public void record(String eventId, String name, String value, Map<String, String> extra) {
    }
}
