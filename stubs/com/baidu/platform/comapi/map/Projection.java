// Stand-in for the map engine's projection between screen pixels and map units of the current view.
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;

public class Projection {
    private final MapGLSurfaceView mapView;

    Projection(MapGLSurfaceView mapView) {
        this.mapView = mapView;
    }

    /** The map point under a screen pixel, as (latitude = y, longitude = x) in map units. */
    public GeoPoint fromPixels(int x, int y) {
        MapStatus st = mapView.getMapStatus();
        double units = MapController.unitsPerPixel(st.level);
        double dx = (x - mapView.getViewWidth() / 2.0 - st.xOffset) * units;
        double dy = (mapView.getViewHeight() / 2.0 + st.yOffset - y) * units;
        double rad = Math.toRadians(st.rotation);
        double rx = dx * Math.cos(rad) - dy * Math.sin(rad);
        double ry = dx * Math.sin(rad) + dy * Math.cos(rad);
        return new GeoPoint(st.centerPtY + ry, st.centerPtX + rx);
    }

    /** The screen pixel of a map point in map units; z is ignored. */
    public Point world2Screen(int x, int y, int z) {
        MapStatus st = mapView.getMapStatus();
        double units = MapController.unitsPerPixel(st.level);
        double dx = x - st.centerPtX;
        double dy = y - st.centerPtY;
        double rad = Math.toRadians(-st.rotation);
        double rx = dx * Math.cos(rad) - dy * Math.sin(rad);
        double ry = dx * Math.sin(rad) + dy * Math.cos(rad);
        return new Point(mapView.getViewWidth() / 2.0 + st.xOffset + rx / units,
                mapView.getViewHeight() / 2.0 + st.yOffset - ry / units);
    }

    public Point toPixels(GeoPoint geoPoint) {
        return world2Screen((int) geoPoint.getLongitude(), (int) geoPoint.getLatitude(), 0);
    }

    /** Writes the screen pixel of the point into out and returns it. */
    public Point toPixels(GeoPoint geoPoint, Point out) {
        Point p = toPixels(geoPoint);
        Point target = out != null ? out : new Point();
        target.setDoubleX(p.getDoubleX());
        target.setDoubleY(p.getDoubleY());
        return target;
    }
}
