package com.baidu.mapframework.statistics;

/**
 * Told when the application process started (elapsed-realtime milliseconds).
 */
public class ApplicationTimer {
    private static final ApplicationTimer INSTANCE = new ApplicationTimer();

    public static ApplicationTimer get() {
        return INSTANCE;
    }

    public void set(long time) {
    }

    /**
     * A stopwatch the app resets.
     */
    public static class ElapsedTime {
        public void reset() {
        }
    }
}
