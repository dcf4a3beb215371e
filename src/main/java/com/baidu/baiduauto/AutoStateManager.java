package com.baidu.baiduauto;

/**
 * Tracks page activity of the car app: how many pages were shown and when the last one was.
 */
public class AutoStateManager {
    private static final AutoStateManager INSTANCE = new AutoStateManager();

    private int pageShowCount;

    public static AutoStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onPageShow() {
        pageShowCount++;
    }
}
