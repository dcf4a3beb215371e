package com.baidu.mapframework.statistics;

import android.os.SystemClock;

/**
 * When the application process started (elapsed-realtime milliseconds).
 */
public class ApplicationTimer {
    private static final ApplicationTimer INSTANCE = new ApplicationTimer();

    private volatile long startTime;

    public static ApplicationTimer get() {
        return INSTANCE;
    }

    public void set(long time) {
        startTime = time;
    }

    /**
     * A stopwatch: milliseconds since it was made or last reset.
     */
    public static class ElapsedTime {
        public void reset() {
        }
    }
}
