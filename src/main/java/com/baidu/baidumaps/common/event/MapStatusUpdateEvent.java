package com.baidu.baidumaps.common.event;

import com.baidu.platform.comapi.map.MapStatus;

/**
 * Asks the map to take the given status, animated over duration milliseconds (0 jumps).
 */
public class MapStatusUpdateEvent {
    private final MapStatus mapStatus;
    private final long duration;

    public MapStatusUpdateEvent(MapStatus mapStatus, long duration) {
        this.mapStatus = mapStatus;
        this.duration = duration;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public long getDuration() {
        return duration;
    }
}
