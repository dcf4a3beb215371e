package com.baidu.baidumaps.common.event;

import com.baidu.platform.comapi.map.MapStatus;

/**
 * Asks the map to animate to the given status over duration milliseconds.
 */
public class MapStatusAnimateEvent {
    private final MapStatus mapStatus;
    private final long duration;

    public MapStatusAnimateEvent(MapStatus mapStatus, long duration) {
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
