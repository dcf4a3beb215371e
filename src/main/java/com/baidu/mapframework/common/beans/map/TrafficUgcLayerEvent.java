package com.baidu.mapframework.common.beans.map;

/**
 * Asks to show or hide the traffic-report layer.
 */
public class TrafficUgcLayerEvent {
    public final boolean isShow;

    public TrafficUgcLayerEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
