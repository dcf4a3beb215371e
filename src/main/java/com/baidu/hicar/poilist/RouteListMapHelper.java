package com.baidu.hicar.poilist;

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
}
