// Stand-in for the engine's tools: distance between two points in map units.
package com.baidu.platform.comjni.tools;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

public class AppTools {
    /** Metres between two points in map units. */
    public static double getDistanceByMc(Point p1, Point p2) {
        return CoordinateUtilEx.getDistanceByMc(p1, p2);
    }

    /** Metres between two map-unit points held as (latitude = y, longitude = x). */
    public static double getDistanceByMc(GeoPoint p1, GeoPoint p2) {
        return CoordinateUtilEx.getDistanceByMc(p1, p2);
    }
}
