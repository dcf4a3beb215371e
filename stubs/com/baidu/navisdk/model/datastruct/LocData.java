// Stand-in for the navigation engine's location fix.
package com.baidu.navisdk.model.datastruct;

import android.os.Bundle;

public class LocData {
    public double longitude;
    public double latitude;
    public float speed;
    public float direction;
    public float accuracy;
    public double altitude;
    public int satellitesNum;
    public int locType;
    public long locTime;
    public int type;
    public String networkLocType;

    /** A fix is valid when it is not at (0, 0) and lies within the degree ranges. */
    public boolean isValid() {
        return !(longitude == 0 && latitude == 0)
                && Math.abs(longitude) <= 180 && Math.abs(latitude) <= 90;
    }

    public LocData copy() {
        LocData d = new LocData();
        d.longitude = longitude;
        d.latitude = latitude;
        d.speed = speed;
        d.direction = direction;
        d.accuracy = accuracy;
        d.altitude = altitude;
        d.satellitesNum = satellitesNum;
        d.locType = locType;
        d.locTime = locTime;
        d.type = type;
        d.networkLocType = networkLocType;
        return d;
    }

    /** The fix as the map layer's location bundle; with gcj the coordinates are marked GCJ-02. */
    public Bundle toCallbackData(boolean gcj) {
        Bundle b = new Bundle();
        b.putDouble("x", longitude);
        b.putDouble("y", latitude);
        b.putFloat("speed", speed);
        b.putFloat("direction", direction);
        b.putFloat("radius", accuracy);
        b.putInt("satellites", satellitesNum);
        b.putString("coord_type", gcj ? "gcj02" : "wgs84");
        return b;
    }
}
