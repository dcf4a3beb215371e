package com.baidu.baidumaps.ugc.traffic;

/**
 * Visibility of the traffic-report layer on the map. The reports themselves come from the server,
 * so while it cannot be reached the layer has nothing to draw.
 */
public class TrafficUgcLayerController {

    private static final TrafficUgcLayerController INSTANCE = new TrafficUgcLayerController();

    public static TrafficUgcLayerController getInstance() {
        return INSTANCE;
    }

    public synchronized void show() {
    }

    public synchronized void hide() {
    }
}
