package com.baidu.mapframework.common.beans;

import com.baidu.mapframework.common.mapview.MapViewConfig;

/**
 * Posted when the position mode changes; carries the mode that was left.
 */
public class CurrentMapStatusEvent {
    private final MapViewConfig.PositionStatus laststatus;

    public CurrentMapStatusEvent(MapViewConfig.PositionStatus laststatus) {
        this.laststatus = laststatus;
    }

    public MapViewConfig.PositionStatus getLaststatus() {
        return laststatus;
    }
}
