package com.baidu.hicar.poilist;

import com.baidu.baiduauto.poi.MapOverlayHelper;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * Map state around the HiCar lists.
 */
public class RouteListMapHelper {
    private RouteListMapHelper() {
    }

    /** Sets the map's status again, so its layers are drawn anew for it. */
    public static void refreshMapStatus() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        mapView.setMapStatus(mapView.getMapStatus());
    }

    /** Shifts the map centre beside the list, as the car list does. */
    public static void setup() {
        MapOverlayHelper.offsetCenterForOrientation();
    }

    /** Puts the map centre back. */
    public static void restore() {
        MapOverlayHelper.resetCenter();
    }
}
