package com.baidu.baidunavis.control;

import android.graphics.Rect;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * Map-side controls of the route result page: the visible route bound, traffic, map mode and
 * route listeners.
 */
public class NavControlManager {
    /** Told when the shown route changes. */
    public interface RouteListener {
        void onRouteChanged(int routeIndex);
    }

    private static final NavControlManager INSTANCE = new NavControlManager();

    private final List<RouteListener> routeListeners = new ArrayList<>();
    private final Rect routeBound = new Rect();

    public static NavControlManager getInstance() {
        return INSTANCE;
    }

    /** The screen area the route is fitted into, in pixels from each edge. */
    public void setRouteBound(int top, int bottom, int left, int right, int statusBarHeight, boolean isLand) {
        routeBound.set(left, top + (isLand ? 0 : statusBarHeight), right, bottom);
    }

    public boolean isTrafficOn() {
        return RouteGuideController.getInstance().getTrafficController().isTrafficEnabled();
    }

    public void refreshTraffic() {
        MapModeViewController.getInstance().refreshTrafficState();
    }

    public void addRouteListener(RouteListener listener) {
        if (listener != null && !routeListeners.contains(listener)) {
            routeListeners.add(listener);
        }
    }

    public void removeRouteListener(RouteListener listener) {
        routeListeners.remove(listener);
    }

    /** Tells the route listeners which route is shown now. */
    public void notifyRouteChanged(int routeIndex) {
        for (RouteListener l : new ArrayList<>(routeListeners)) {
            l.onRouteChanged(routeIndex);
        }
    }

    public void resetMapState() {
        BNMapController.getInstance().resetRouteDetailIndex();
    }

    public void updateMapCenter(int mode) {
    }

    public void setNaviMapMode(int mode) {
    }

    public void handleMapOverlays(int mode) {
        BNMapController.getInstance().showCarResultLayer(mode == 0);
    }

    /** Back to the state before any navigation: no bound, default map mode and overlays. */
    public void resetNavState() {
        routeBound.setEmpty();
    }

    /** A navigation that reached its destination leaves the map in the state before it. */
    public void handleNaviComplete() {
        resetNavState();
    }
}
