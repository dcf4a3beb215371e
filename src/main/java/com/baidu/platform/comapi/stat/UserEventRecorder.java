package com.baidu.platform.comapi.stat;

import com.baidu.mapframework.statistics.StatisticsRecorder;

/**
 * Records the user's choices (for example in dialogs) on the device.
 */
public class UserEventRecorder extends StatisticsRecorder {
    private static final UserEventRecorder INSTANCE = new UserEventRecorder();

    public static UserEventRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String name) {
        addLog(name);
    }
}
