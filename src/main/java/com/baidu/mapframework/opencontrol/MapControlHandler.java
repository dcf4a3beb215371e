package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.opencontrol.handler.HandleException;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * Map operations of a route map layout: those of OpenMapHandler, where traffic and following act
 * on the map, plus the road-condition voice and an option switch that the layout gives.
 */
public abstract class MapControlHandler implements OpenMapHandler {

    public abstract void setRoadConditionVoice(boolean isOpen) throws HandleException;

    public abstract void toggleOption(boolean open) throws HandleException;

    @Override
    public void setTraffic(boolean trafficOpen) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        if (mapView != null) {
            mapView.setTraffic(trafficOpen);
        }
        MapViewConfig.getInstance().setTraffic(trafficOpen);
    }

    @Override
    public void setFollowing(boolean isFollowing) {
        MapViewConfig.getInstance().setPositionStatus(isFollowing
                ? MapViewConfig.PositionStatus.FOLLOWING : MapViewConfig.PositionStatus.NORMAL);
    }
}
