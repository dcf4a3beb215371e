package com.baidu.baiduauto;

import android.os.SystemClock;

/**
 * Tracks page activity of the car app: how many pages were shown and when the last one was.
 */
public class AutoStateManager {
    private static final AutoStateManager INSTANCE = new AutoStateManager();

    private int pageShowCount;
    private long lastPageShowTime;

    public static AutoStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onPageShow() {
        pageShowCount++;
        lastPageShowTime = SystemClock.elapsedRealtime();
    }

    public synchronized int getPageShowCount() {
        return pageShowCount;
    }

    /**
     * Elapsed-realtime of the last page show, 0 before any.
     */
    public synchronized long getLastPageShowTime() {
        return lastPageShowTime;
    }
}
