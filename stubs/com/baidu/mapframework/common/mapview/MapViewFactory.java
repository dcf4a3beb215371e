// Stand-in for the map engine's factory of the one map view of the process, and its placing in containers.
package com.baidu.mapframework.common.mapview;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;

public class MapViewFactory {
    /** relayoutMapView mode: put the view into the container. */
    public static final int ADD = 0;
    /** relayoutMapView mode: take the view out of the container. */
    public static final int REMOVE = 1;
    private static final MapViewFactory INSTANCE = new MapViewFactory();
    private static final float DEFAULT_LEVEL = 14f;

    private MapGLSurfaceView mapView;

    public static MapViewFactory getInstance() {
        return INSTANCE;
    }

    /** The one map view, made on first use and centred on the current location. */
    public synchronized MapGLSurfaceView getMapView() {
        if (mapView == null) {
            mapView = new MapGLSurfaceView(AppContext.getContext());
            LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
            MapStatus st = mapView.getMapStatus();
            st.centerPtX = loc.longitude;
            st.centerPtY = loc.latitude;
            st.level = DEFAULT_LEVEL;
            mapView.setMapStatus(st);
        }
        return mapView;
    }

    public void preCreateMapViewInstance() {
        getMapView();
    }

    public void initDelayed() {
        getMapView();
    }

    /** The view is made synchronously, so there is nothing to wait for. */
    public void waitforMapViewInit() {
        getMapView();
    }

    public void startDataEngineThread() {
    }

    /** ADD moves the view from its old parent into the container as its first child (drawn beneath the rest); REMOVE takes it out. */
    public void relayoutMapView(ViewGroup container, int mode) {
        if (container == null) {
            return;
        }
        MapGLSurfaceView view = getMapView();
        ViewParent parent = view.getParent();
        if (mode == ADD) {
            if (parent == container) {
                return;
            }
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view, 0);
        } else if (mode == REMOVE && parent == container) {
            container.removeView(view);
        }
    }
}
