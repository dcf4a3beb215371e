package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * Posted (sticky) when the first location fix arrives.
 */
public class FirstLocatedEvent {
    private final LocationManager.LocData locData;

    public FirstLocatedEvent() {
        this(null);
    }

    public FirstLocatedEvent(LocationManager.LocData locData) {
        this.locData = locData;
    }

    public LocationManager.LocData getLocData() {
        return locData;
    }
}
