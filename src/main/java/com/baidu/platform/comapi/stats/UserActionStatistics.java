package com.baidu.platform.comapi.stats;

import com.baidu.mapframework.statistics.StatisticsRecorder;

/**
 * Records user actions with parameters on the device: addParam, then addLog.
 */
public class UserActionStatistics extends StatisticsRecorder {
    private static final UserActionStatistics INSTANCE = new UserActionStatistics();

    public static UserActionStatistics getInstance() {
        return INSTANCE;
    }

    public UserActionStatistics addParam(String key, String value) {
        addArg(key, value);
        return this;
    }
}
