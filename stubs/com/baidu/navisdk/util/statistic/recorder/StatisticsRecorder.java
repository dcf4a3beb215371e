// Stand-in for the navigation engine's event statistics: keeps the recorded event ids in memory, sends nothing.
package com.baidu.navisdk.util.statistic.recorder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsRecorder {
    private static final StatisticsRecorder INSTANCE = new StatisticsRecorder();

    private final List<String> events = new ArrayList<>();

    public static StatisticsRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void recordEvent(String eventId) {
        events.add(eventId);
    }

    /** Keeps the event as "id/name"; the value and the extra parameters are not kept. */
    public void record(String eventId, String name, String value, Map<String, String> extra) {
        recordEvent(eventId + "/" + name);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
