// Stand-in for the map engine's extra coordinate helpers: distances in map units and WGS-84 conversion.
package com.baidu.platform.comapi.location;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;

public class CoordinateUtilEx {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** Straight-line distance between two points in map units, scaled to metres at their latitude. */
    public static double getDistanceByMc(Point p1, Point p2) {
        if (p1 == null || p2 == null) {
            return 0;
        }
        double dx = p1.getDoubleX() - p2.getDoubleX();
        double dy = p1.getDoubleY() - p2.getDoubleY();
        double lat = CoordinateUtil.mcToLngLat(0, (p1.getDoubleY() + p2.getDoubleY()) / 2)[1];
        return Math.sqrt(dx * dx + dy * dy) * Math.cos(Math.toRadians(lat));
    }

    /** The same for two map-unit points held as (latitude = y, longitude = x). */
    public static double getDistanceByMc(GeoPoint p1, GeoPoint p2) {
        if (p1 == null || p2 == null) {
            return 0;
        }
        return getDistanceByMc(new Point(p1.getLongitude(), p1.getLatitude()),
                new Point(p2.getLongitude(), p2.getLatitude()));
    }

    /** Converts degrees of the given system ("wgs84", "gcj02") to map units; null for an unknown one. */
    public static Point Coordinate_encryptEx(float lng, float lat, String coordType) {
        // Both accepted systems end in the same spherical-mercator step after the BD09 offset, so
        // the map units returned here will not match the real engine's BD09 mercator values for
        // the same coordinates.
        if ("gcj02".equalsIgnoreCase(coordType)) {
            return CoordinateUtil.gcj02Tobd09mc(lng, lat);
        }
        if (!"wgs84".equalsIgnoreCase(coordType)) {
            return null;
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = Math.toRadians(lat);
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return CoordinateUtil.gcj02Tobd09mc(lng + dLng, lat + dLat);
    }

    public static Point getGeoPointFromString(String geo) {
        return CoordinateUtil.geoStringToPoint(geo);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
