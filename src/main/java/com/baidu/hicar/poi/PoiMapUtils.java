/*
 * Moves and decorates the shared map view for the HiCar pages. moveMapToPoint animates the map
 * itself by changing only the centre of its current status. Each other method makes exactly one
 * MapOverlayHelper call.
 */
package com.baidu.hicar.poi;

import android.content.Context;

import com.baidu.baiduauto.poi.MapOverlayHelper;
import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;

/**
 * Map moves of the HiCar pages.
 */
public class PoiMapUtils {
    /**
     * Length of the centring animation, in milliseconds.
     */
    private static final int MOVE_DURATION_MS = 300;

    /**
     * Only static helpers, so no instances.
     */
    private PoiMapUtils() {
    }

    /** Centres the map on the point (map units), keeping level and rotation. */
    public static void moveMapToPoint(Point point) {
        // A null point leaves the map where it is.
        if (point == null) {
            return;
        }
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapStatus status = mapView.getMapStatus();
        status.centerPtX = point.getDoubleX();
        status.centerPtY = point.getDoubleY();
        // Level and rotation carry over because only the centre fields of the read status were
        // changed.
        mapView.animateTo(status, MOVE_DURATION_MS);
    }

    /** Shifts the map centre for the card, as the car POI page does. */
    public static void initMap() {
        MapOverlayHelper.offsetCenterForOrientation();
    }

    public static void showLocationMarker(Context context, Point point) {
        MapOverlayHelper.showFocusMarker(context, point);
    }

    public static void moveTo(Point point) {
        MapOverlayHelper.animateToPoint(point);
    }

    public static void showPoi(Inf poi) {
        MapOverlayHelper.showDynamicOverlay(poi);
    }

    public static void removePoi(String uid) {
        MapOverlayHelper.removeDynamicPoi(uid);
    }

    public static void clearPoiOverlay() {
        MapOverlayHelper.hidePoiOverlays();
    }

    public static void clearLocationOverlay() {
        MapOverlayHelper.hidePoiChildOverlay();
    }

    public static void clearMarkers() {
        MapOverlayHelper.hideMarkItems();
    }

    public static void resetFocus() {
        MapOverlayHelper.clearDynamicOverlay();
    }

    public static void restoreMapState() {
        MapOverlayHelper.resetCenter();
    }

    public static void release() {
        MapOverlayHelper.hideBusLines();
    }
}
