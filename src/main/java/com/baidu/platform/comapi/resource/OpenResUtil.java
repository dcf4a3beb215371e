package com.baidu.platform.comapi.resource;

import com.baidu.mapframework.statistics.StatisticsRecorder;

/**
 * Records which resources (menu entries, pages) the user opens, on the device.
 */
public class OpenResUtil extends StatisticsRecorder {
    private static final OpenResUtil INSTANCE = new OpenResUtil();

    public static OpenResUtil getInstance() {
        return INSTANCE;
    }

    public void record(String name) {
        addLog(name);
    }
}
