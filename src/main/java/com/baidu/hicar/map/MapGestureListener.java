package com.baidu.hicar.map;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.baidumaps.common.event.MapGestureEvent;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * Posts a {@link MapGestureEvent} when the user drags or flings the map, so location following
 * pauses. Taps and drags are not consumed and still reach the map.
 */
public class MapGestureListener extends GestureDetector.SimpleOnGestureListener implements Stateful {
    private MapGLSurfaceView mapView;

    @Override
    public void onStateCreate() {
        mapView = MapViewFactory.getInstance().getMapView();
        mapView.addSimpleOnGestureListener(this);
    }

    @Override
    public void onStateDestroy() {
        if (mapView != null) {
            mapView.removeSimpleOnGestureListener(this);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        BMEventBus.getInstance().post(new MapGestureEvent());
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        BMEventBus.getInstance().post(new MapGestureEvent());
        return false;
    }
}
