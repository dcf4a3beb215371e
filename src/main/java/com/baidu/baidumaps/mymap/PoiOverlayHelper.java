/*
 * Caches the overlay's layer id once, at class initialization. showPoi forwards to showPoiWithType
 * with type 0 and bubble click type -1.
 */
package com.baidu.baidumaps.mymap;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MyMapOverlay;

public class PoiOverlayHelper {
    private static int layerId;
    static {
        MapGLSurfaceView mapGlView = MapViewFactory.getInstance().getMapView();
        MyMapOverlay mypoiDynamicMapOverlay =(MyMapOverlay) mapGlView.getOverlay(MyMapOverlay.class);
        layerId = mypoiDynamicMapOverlay.mLayerID;
    }

    public static void showPoi(Point point, String name) {
        showPoiWithType(point, name, 0, -1);
    }

    public static void showPoiWithType(Point point, String name, int type, int bubbleClickType) {

    }
}
