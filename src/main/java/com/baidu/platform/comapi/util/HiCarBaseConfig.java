package com.baidu.platform.comapi.util;

/**
 * Process-wide HiCar settings: whether the app runs projected on a car screen.
 */
public class HiCarBaseConfig {
    private static final HiCarBaseConfig INSTANCE = new HiCarBaseConfig();

    private volatile boolean hiCarMode;

    public static HiCarBaseConfig getInstance() {
        return INSTANCE;
    }

    public boolean isHiCarMode() {
        return hiCarMode;
    }

    public void setHiCarMode(boolean hiCarMode) {
        this.hiCarMode = hiCarMode;
    }
}
