package com.baidu.baidunavis.model;

/**
 * Told when a (light) navigation starts or ends.
 */
public class NavStateHolder {
    private static final NavStateHolder INSTANCE = new NavStateHolder();

    public static NavStateHolder getInstance() {
        return INSTANCE;
    }

    public void setRunning(boolean running) {
    }
}
