package com.baidu.mapframework.statistics;

/**
 * Records how long the map is looked at on a page and map loads for routes, on the device.
 */
public class MapViewLogStaticstics extends StatisticsRecorder {
    private static final MapViewLogStaticstics INSTANCE = new MapViewLogStaticstics();

    private long startTime;

    public static MapViewLogStaticstics getInstance() {
        return INSTANCE;
    }

    /**
     * Starts timing the map view.
     */
    public synchronized void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Records the time since {@link #start()} for the page and stops timing.
     */
    public synchronized void stopAndaddLog(String pageTag) {
        if (startTime > 0) {
            addArg("duration", System.currentTimeMillis() - startTime);
            addLog(pageTag + ".mapView");
        }
        startTime = 0;
    }

    /**
     * Records the page's time so far and starts timing again.
     */
    public synchronized void restart(String pageTag) {
        stopAndaddLog(pageTag);
        start();
    }

    public void addExitMapLog(String pageTag) {
        addLog(pageTag + ".exitMap");
    }

    public synchronized void addRouteLoadMapLog(int distance) {
        addArg("distance", distance);
        addLog("routeLoadMap");
    }

    /**
     * The distance as read from a route result; text that is not a number counts as 0.
     */
    public void addRouteLoadMapLog(String distance) {
        int meters = 0;
        try {
            meters = Integer.parseInt(distance == null ? "" : distance.trim());
        } catch (NumberFormatException e) {
            meters = 0;
        }
        addRouteLoadMapLog(meters);
    }
}
