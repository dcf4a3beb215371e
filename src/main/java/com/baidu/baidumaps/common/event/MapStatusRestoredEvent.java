package com.baidu.baidumaps.common.event;

/**
 * Posted after the map status was restored from page arguments.
 */
public class MapStatusRestoredEvent {
    public final boolean restored;

    public MapStatusRestoredEvent(boolean restored) {
        this.restored = restored;
    }
}
