/*
 * One shared instance; addEvent passes each event name unchanged to the addLog it inherits from
 * StatisticsRecorder.
 */
package com.baidu.platform.comapi.stat;

import com.baidu.mapframework.statistics.StatisticsRecorder;

/**
 * Records named events on the device.
 */
public class EventRecorder extends StatisticsRecorder {
    private static final EventRecorder INSTANCE = new EventRecorder();

    public static EventRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the name as given, with no checks of its own.
     */
    public void addEvent(String name) {
        addLog(name);
    }
}
