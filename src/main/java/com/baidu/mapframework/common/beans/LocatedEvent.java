/*
 * Wraps one location fix for the event bus. DefaultLocationChangeListener posts it, and
 * GetLocatedAction reads the fix back through getLocData.
 */
package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * Posted with each new location fix.
 */
public class LocatedEvent {
    private final LocationManager.LocData locData;

    public LocatedEvent(LocationManager.LocData locData) {
        this.locData = locData;
    }

    public LocationManager.LocData getLocData() {
        return locData;
    }
}
