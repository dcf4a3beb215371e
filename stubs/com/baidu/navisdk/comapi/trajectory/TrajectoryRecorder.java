// Stand-in for the navigation engine's trajectory recorder: events are kept in memory while enabled.
package com.baidu.navisdk.comapi.trajectory;

import java.util.ArrayList;
import java.util.List;

public class TrajectoryRecorder {
    private static final TrajectoryRecorder INSTANCE = new TrajectoryRecorder();

    private final List<String> events = new ArrayList<>();
    private boolean enabled;

    public static TrajectoryRecorder getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void recordEvent(String event) {
        if (enabled) {
            events.add(System.currentTimeMillis() + ":" + event);
        }
    }

    public void stopRecord(String endName) {
        stopRecord(endName, false, 0);
    }

    /** Ends the recording at the named end point. */
    public synchronized void stopRecord(String endName, boolean upload, int reason) {
        if (enabled) {
            events.add(System.currentTimeMillis() + ":end:" + endName + ":" + reason);
        }
        enabled = false;
    }

    /** Drops the recorded events of the named recording. */
    public synchronized void reset(String name) {
        events.clear();
        enabled = false;
    }
}
