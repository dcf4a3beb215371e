package com.baidu.baidunavis.model;

/**
 * Whether a (light) navigation is running.
 */
public class NavStateHolder {
    private static final NavStateHolder INSTANCE = new NavStateHolder();

    private volatile boolean running;

    public static NavStateHolder getInstance() {
        return INSTANCE;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
