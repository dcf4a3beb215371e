// Stand-in for the navigation engine's coordinate conversion: GCJ-02 degrees to the map's mercator units, as a Bundle with MCx/MCy.
package com.baidu.navisdk.util.common;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

public class CoordConvert {
    private static final double EARTH_RADIUS = 6378137.0;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;


    /** Degrees to map units. */
    public static Bundle llToMc(double longitude, double latitude) {
        Point p = CoordinateUtil.gcj02Tobd09mc(longitude, latitude);
        Bundle b = new Bundle();
        b.putInt("MCx", p.getIntX());
        b.putInt("MCy", p.getIntY());
        return b;
    }

    /** Degrees times 1e6 to map units. */
    public static Bundle convertToMc(int longitudeE6, int latitudeE6) {
        return llToMc(longitudeE6 / 1e6, latitudeE6 / 1e6);
    }

    /** Degrees times 1e6 to map units. */
    public static Bundle toMercator(int longitudeE6, int latitudeE6) {
        return convertToMc(longitudeE6, latitudeE6);
    }

    /** Map units to degrees times 1e6, as LLx (longitude) and LLy (latitude). */
    public static Bundle convertMcToLL(int mcX, int mcY) {
        double lng = Math.toDegrees(mcX / EARTH_RADIUS);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(mcY / EARTH_RADIUS)) - Math.PI / 2);
        double bx = lng - 0.0065;
        double by = lat - 0.006;
        double z = Math.sqrt(bx * bx + by * by) - 0.00002 * Math.sin(by * X_PI);
        double theta = Math.atan2(by, bx) - 0.000003 * Math.cos(bx * X_PI);
        Bundle b = new Bundle();
        b.putInt("LLx", (int) (z * Math.cos(theta) * 1e6));
        b.putInt("LLy", (int) (z * Math.sin(theta) * 1e6));
        return b;
    }
}
