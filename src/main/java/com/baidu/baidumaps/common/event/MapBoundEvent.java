package com.baidu.baidumaps.common.event;

import com.baidu.platform.comapi.basestruct.MapBound;

/**
 * Asks the map to show the given bounds.
 */
public class MapBoundEvent {
    private final MapBound mapBound;

    public MapBoundEvent(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    public MapBound getMapBound() {
        return mapBound;
    }
}
