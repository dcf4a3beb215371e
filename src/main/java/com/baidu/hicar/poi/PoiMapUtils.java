package com.baidu.hicar.poi;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;

/**
 * Map moves of the HiCar pages.
 */
public class PoiMapUtils {
    private static final int MOVE_DURATION_MS = 300;

    private PoiMapUtils() {
    }

    /** Centres the map on the point (map units), keeping level and rotation. */
    public static void moveMapToPoint(Point point) {
        if (point == null) {
            return;
        }
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapStatus status = mapView.getMapStatus();
        status.centerPtX = point.getDoubleX();
        status.centerPtY = point.getDoubleY();
        mapView.animateTo(status, MOVE_DURATION_MS);
    }
}
