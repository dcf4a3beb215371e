// Stand-in for the map engine's coordinate helpers: degrees <-> map units (spherical mercator) and geo strings.
package com.baidu.platform.comapi.location;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.Locale;

public class CoordinateUtil {
    static final double EARTH_RADIUS = 6378137.0;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** GCJ-02 degrees to the map's own offset coordinates, in map units. */
    public static Point gcj02Tobd09mc(double lng, double lat) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return lngLatToMc(z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006);
    }

    static Point lngLatToMc(double lng, double lat) {
        double x = Math.toRadians(lng) * EARTH_RADIUS;
        double clamped = Math.max(-85.0, Math.min(85.0, lat));
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2)) * EARTH_RADIUS;
        return new Point(x, y);
    }

    static double[] mcToLngLat(double x, double y) {
        double lng = Math.toDegrees(x / EARTH_RADIUS);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
        return new double[] {lng, lat};
    }

    /** Reads "x,y" or "type|x,y;x,y|"; the first point is returned, null when it does not parse. */
    public static Point geoStringToPoint(String geo) {
        if (TextUtils.isEmpty(geo)) {
            return null;
        }
        String body = geo;
        int bar = body.indexOf('|');
        if (bar >= 0) {
            body = body.substring(bar + 1);
            int end = body.indexOf('|');
            if (end >= 0) {
                body = body.substring(0, end);
            }
        }
        int semi = body.indexOf(';');
        if (semi >= 0) {
            body = body.substring(0, semi);
        }
        String[] xy = body.split(",");
        if (xy.length != 2) {
            return null;
        }
        try {
            return new Point(Double.parseDouble(xy[0].trim()), Double.parseDouble(xy[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Writes a point as a one-point geo string, "1|x,y;x,y|". */
    public static String pointToGeoString(Point point) {
        String xy = plain(point.getDoubleX()) + "," + plain(point.getDoubleY());
        return "1|" + xy + ";" + xy + "|";
    }

    /** A number without exponent, at most six decimals, e.g. 12959439.59. */
    private static String plain(double v) {
        String s = String.format(Locale.US, "%.6f", v);
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }
}
