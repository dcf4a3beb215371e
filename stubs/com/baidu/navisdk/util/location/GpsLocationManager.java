// Stand-in for the navigation engine's GPS source: the time of the last GPS fix it was given (0 for none).
package com.baidu.navisdk.util.location;

public class GpsLocationManager {
    private static final GpsLocationManager INSTANCE = new GpsLocationManager();

    private long lastGpsTime;

    public static GpsLocationManager getInstance() {
        return INSTANCE;
    }

    public long getLastGpsTime() {
        return lastGpsTime;
    }
}
