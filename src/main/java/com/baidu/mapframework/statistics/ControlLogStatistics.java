package com.baidu.mapframework.statistics;

/**
 * Records user actions (clicks, page shows) on the device.
 */
public class ControlLogStatistics extends StatisticsRecorder {
    private static final ControlLogStatistics INSTANCE = new ControlLogStatistics();

    public static ControlLogStatistics getInstance() {
        return INSTANCE;
    }
}
