package com.baidu.platform.comapi;

/**
 * Platform restrictions that switch off data collection and sensor use.
 */
public class PlatformState {
    private static final PlatformState INSTANCE = new PlatformState();

    private volatile boolean collectDisabled;
    private volatile boolean sensorRestricted;

    public static PlatformState getInstance() {
        return INSTANCE;
    }

    public boolean isCollectDisabled() {
        return collectDisabled;
    }

    public boolean isSensorRestricted() {
        return sensorRestricted;
    }
}
