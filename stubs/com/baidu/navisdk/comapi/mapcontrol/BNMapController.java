// Stand-in for the navigation engine's map controller: draws no layers of its own; road-condition data is there while its traffic map is on.
package com.baidu.navisdk.comapi.mapcontrol;

import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.navisdk.ui.routeguide.control.RGCarPointController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapController;

public class BNMapController {
    private static final BNMapController INSTANCE = new BNMapController();

    public static BNMapController getInstance() {
        return INSTANCE;
    }

    /** The engine-side map controller; this stand-in is its own. */
    public BNMapController getMapController() {
        return this;
    }

    /** The screen area that route views are fitted into, in pixels. */
    public void setMapShowScreenRect(int left, int top, int right, int bottom) {
    }

    public void showLayer(int layer, boolean show) {
    }

    public void showCarResultLayer(boolean show) {
    }

    public void setMapElementShow(int element, boolean show) {
    }

    public void setMapFuncInfo(int type, Bundle info) {
    }

    public void resetRouteDetailIndex() {
        resetRouteDetailIndex(true);
    }

    public void resetRouteDetailIndex(boolean refresh) {
    }

    public void allViewSerialAnimation() {
    }

    public void updateMapViewByBound(Rect bound, Rect showRect, boolean animate,
                                     MapController.AnimationType type, int durationMs) {
    }

    public void showJamUgcEvent(boolean show, int jamIndex, int jamVersion, String eventId, String routeMd5) {
    }

    /** Highlights one part of the route in detail; -1 for none. */
    public void setRouteDetailIndex(int index) {
    }

    private boolean trafficShown;

    /** The light-navigation map keeps the car at its centre, so every screen point maps to the car's point. */
    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        return RGCarPointController.getInstance().getCarPoint();
    }

    public void switchITSMode(boolean on) {
    }

    public void showTrafficMap(boolean show) {
        trafficShown = show;
    }

    /** Road-condition data is there for a road while the traffic layer is on. */
    public boolean checkRoadConditionSupport(int roadId) {
        return trafficShown;
    }
}
