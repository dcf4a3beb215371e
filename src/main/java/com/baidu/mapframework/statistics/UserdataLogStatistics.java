package com.baidu.mapframework.statistics;

/**
 * Records data requests (searches, their status and errors) on the device.
 */
public class UserdataLogStatistics extends StatisticsRecorder {
    private static final UserdataLogStatistics INSTANCE = new UserdataLogStatistics();

    public static UserdataLogStatistics getInstance() {
        return INSTANCE;
    }

    /**
     * Records the key with the arguments added since the last record.
     */
    public void addRecord(String key) {
        addLog(key);
    }
}
