/*
 * Listens on the bus between onStateCreate and onStateDestroy and handles each fix in onLocated.
 * It both reads and changes the position status shared through MapViewConfig.
 */
package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.common.beans.GetLocatedEvent;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig.PositionStatus;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * Ends a pending locate request: when a valid fix arrives while the locate button is in LOCATING,
 * the map moves to the fix, the button goes to FOLLOWING and GetLocatedEvent is posted.
 */
public class GetLocatedAction implements Stateful, BMEventBus.OnEvent {
    /**
     * The length, in milliseconds, of the pan to the fix that is passed to animateTo.
     */
    private static final int ANIMATION_MS = 300;

    @Override
    public void onStateCreate() {
        BMEventBus.getInstance().regist(this, Module.LOCATION_MODULE, LocatedEvent.class);
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof LocatedEvent) {
            onLocated(((LocatedEvent) event).getLocData());
        }
    }

    private void onLocated(LocationManager.LocData locData) {
        // Invalid fixes are ignored, and so is any fix while no locate is pending. Success
        // switches the status to FOLLOWING, so only the first valid fix after entering LOCATING
        // moves the map.
        if (locData == null || !locData.isValid()
                || MapViewConfig.getInstance().getPositionStatus() != PositionStatus.LOCATING) {
            return;
        }
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // Starts from the current map status so that its other fields stay as they are and only
        // the center changes, with longitude going to X and latitude to Y.
        MapStatus status = mapView.getMapStatus();
        status.centerPtX = locData.longitude;
        status.centerPtY = locData.latitude;
        mapView.animateTo(status, ANIMATION_MS);
        MapViewConfig.getInstance().setPositionStatus(PositionStatus.FOLLOWING);
        BMEventBus.getInstance().post(new GetLocatedEvent());
    }
}
