package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * Posted (sticky) when the first location fix arrives.
 */
public class FirstLocatedEvent {
    public FirstLocatedEvent() {
        this(null);
    }

    public FirstLocatedEvent(LocationManager.LocData locData) {
    }
}
