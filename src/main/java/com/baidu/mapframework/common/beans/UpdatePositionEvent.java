package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.location.LocationManager;

/**
 * Posted when the shown position should move to a new location.
 */
public class UpdatePositionEvent {
    private final LocationManager.LocData locData;

    public UpdatePositionEvent(LocationManager.LocData locData) {
        this.locData = locData;
    }

    public LocationManager.LocData getLocData() {
        return locData;
    }
}
