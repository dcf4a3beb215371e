// Stand-in for the navigation engine's guidance event log: keeps the recorded events.
package com.baidu.navisdk.ui.routeguide.control;

import java.util.ArrayList;
import java.util.List;

public class GuideEventRecorder {
    private static final GuideEventRecorder INSTANCE = new GuideEventRecorder();
    private final List<String> events = new ArrayList<>();

    public static GuideEventRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String event) {
        events.add(event);
    }
}
