package com.baidu.mapframework.common.beans.map;

/**
 * Asks the map container to re-attach (0) or detach (1) the map view.
 */
public class MapViewEvent {
    public final int relayoutMapView;

    public MapViewEvent(int relayoutMapView) {
        this.relayoutMapView = relayoutMapView;
    }
}
