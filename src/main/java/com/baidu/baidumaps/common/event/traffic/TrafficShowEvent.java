package com.baidu.baidumaps.common.event.traffic;

/**
 * Asks the map to show or hide traffic.
 */
public class TrafficShowEvent {
    public final boolean isShow;

    public TrafficShowEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
