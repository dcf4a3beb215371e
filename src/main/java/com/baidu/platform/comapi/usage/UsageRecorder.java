package com.baidu.platform.comapi.usage;

import com.baidu.mapframework.statistics.StatisticsRecorder;

/**
 * Records which features are used, on the device.
 */
public class UsageRecorder extends StatisticsRecorder {
    private static final UsageRecorder INSTANCE = new UsageRecorder();

    public static UsageRecorder getInstance() {
        return INSTANCE;
    }

    public void addRecord(String name) {
        addLog(name);
    }
}
