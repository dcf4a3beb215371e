// Stand-in for the navigation engine's map controller: keeps shown layers, element switches, function info and the last view bound.
package com.baidu.navisdk.comapi.mapcontrol;

import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.navisdk.ui.routeguide.control.RGCarPointController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapController;

import java.util.HashMap;
import java.util.Map;

public class BNMapController {
    private static final BNMapController INSTANCE = new BNMapController();

    private final Map<Integer, Boolean> layers = new HashMap<>();
    private final Map<Integer, Boolean> elements = new HashMap<>();
    private final Map<Integer, Bundle> funcInfo = new HashMap<>();
    private boolean carResultLayerShown;
    private int routeDetailIndex = -1;
    private Rect viewBound;
    private boolean jamUgcShown;
    private final Rect showScreenRect = new Rect();

    public static BNMapController getInstance() {
        return INSTANCE;
    }

    /** The engine-side map controller; this stand-in is its own. */
    public BNMapController getMapController() {
        return this;
    }

    /** The screen area that route views are fitted into, in pixels. */
    public void setMapShowScreenRect(int left, int top, int right, int bottom) {
        showScreenRect.set(left, top, right, bottom);
    }

    public void showLayer(int layer, boolean show) {
        layers.put(layer, show);
    }

    public void showCarResultLayer(boolean show) {
        carResultLayerShown = show;
    }

    public void setMapElementShow(int element, boolean show) {
        elements.put(element, show);
    }

    public void setMapFuncInfo(int type, Bundle info) {
        funcInfo.put(type, info);
    }

    public void resetRouteDetailIndex() {
        resetRouteDetailIndex(true);
    }

    public void resetRouteDetailIndex(boolean refresh) {
        routeDetailIndex = -1;
    }

    /** Shows the whole route: the view bound is cleared so the route's own bound applies. */
    public void allViewSerialAnimation() {
        viewBound = null;
    }

    public void updateMapViewByBound(Rect bound, Rect showRect, boolean animate,
                                     MapController.AnimationType type, int durationMs) {
        viewBound = bound == null ? null : new Rect(bound);
    }

    public void showJamUgcEvent(boolean show, int jamIndex, int jamVersion, String eventId, String routeMd5) {
        jamUgcShown = show;
    }

    /** Highlights one part of the route in detail; -1 for none. */
    public void setRouteDetailIndex(int index) {
        routeDetailIndex = index;
    }

    private boolean itsMode;
    private boolean trafficShown;

    /** The light-navigation map keeps the car at its centre, so every screen point maps to the car's point. */
    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        return RGCarPointController.getInstance().getCarPoint();
    }

    public void switchITSMode(boolean on) {
        itsMode = on;
    }

    public void showTrafficMap(boolean show) {
        trafficShown = show;
    }

    /** Road-condition data is there for a road while the traffic layer is on. */
    public boolean checkRoadConditionSupport(int roadId) {
        return trafficShown;
    }
}
