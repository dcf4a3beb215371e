package com.baidu.baidumaps.common.event;

/**
 * Posted after the map status was restored from page arguments.
 */
public class MapStatusRestoredEvent {
    public MapStatusRestoredEvent(boolean restored) {
    }
}
