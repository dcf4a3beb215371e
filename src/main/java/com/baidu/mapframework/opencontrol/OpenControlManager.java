/*
 * The single registry through which external-control commands are resolved. getMapControl returns
 * the app-wide control, or UnsupportedControl when none is set. getDisplayControl wraps the
 * current listener in a NaviDisplayControl only if the listener implements NaviUiControl.
 * getAuxControl wraps the current map handler in a MapAuxControl. Each getter reads its volatile
 * field once and builds a new wrapper on each call, so a wrapper keeps the handler it was created
 * with even after the page clears or replaces it.
 */
package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.core.AuxControl;
import com.baidu.mapframework.opencontrol.core.ControlProvider;
import com.baidu.mapframework.opencontrol.core.DisplayControl;
import com.baidu.mapframework.opencontrol.exception.UnsupportedControlException;
import com.baidu.mapframework.opencontrol.unsupported.ControlException;
import com.baidu.mapframework.opencontrol.unsupported.UnsupportedControl;

/**
 * Holds the handlers that carry out external control commands: the app-wide map control set at
 * start-up, the map handler of the page on screen and the page's command listener. Display
 * commands go to the listener when it is a NaviUiControl, auxiliary map commands to the map
 * handler. A command whose handler is not registered fails as unsupported.
 */
public class OpenControlManager implements ControlProvider {

    private static final OpenControlManager INSTANCE = new OpenControlManager();

    /**
     * Never null: setHandler swaps a null argument for UnsupportedControl.INSTANCE, so
     * getMapControl needs no null check.
     */
    private volatile MapControl handler = UnsupportedControl.INSTANCE;
    /**
     * Set and cleared by the page on screen; clearMapHandler and release both null it.
     */
    private volatile OpenMapHandler mapHandler;
    private volatile OpenControlListener controlListener;

    private OpenControlManager() {
    }

    public static OpenControlManager getInstance() {
        return INSTANCE;
    }

    public void setHandler(MapControl handler) {
        this.handler = handler != null ? handler : UnsupportedControl.INSTANCE;
    }

    public void setMapHandler(OpenMapHandler mapHandler) {
        this.mapHandler = mapHandler;
    }

    public void clearMapHandler() {
        mapHandler = null;
    }

    public void setControlListener(OpenControlListener listener) {
        this.controlListener = listener;
    }

    public OpenControlListener getControlListener() {
        return controlListener;
    }

    /** Drops the page's command listener. */
    public void reset() {
        // reset clears only the listener and release clears only the map handler. The app-wide map
        // control stays until setHandler replaces it.
        controlListener = null;
    }

    /** Drops the page's map handler. */
    public void release() {
        mapHandler = null;
    }

    public ControlManager getController() {
        return ControlManager.getInstance();
    }

    @Override
    public MapControl getMapControl() throws ControlException {
        return handler;
    }

    @Override
    public DisplayControl getDisplayControl() throws ControlException {
        // Copied to a local so the instanceof check and the cast see the same object, even if
        // another thread resets the listener in between.
        OpenControlListener listener = controlListener;
        // Also true for a null listener, so having no listener and having a listener without
        // navigation UI both fail as unsupported.
        if (!(listener instanceof NaviUiControl)) {
            throw new UnsupportedControlException();
        }
        return new NaviDisplayControl((NaviUiControl) listener);
    }

    @Override
    public AuxControl getAuxControl() throws ControlException {
        OpenMapHandler map = mapHandler;
        if (map == null) {
            throw new UnsupportedControlException();
        }
        return new MapAuxControl(map);
    }

    /**
     * Display commands carried out by the page's navigation UI control.
     */
    private static class NaviDisplayControl implements DisplayControl {
        private final NaviUiControl control;

        NaviDisplayControl(NaviUiControl control) {
            this.control = control;
        }

        @Override
        public void setIndex(int index) throws ControlException {
            control.selectResult(index);
        }

        @Override
        public void setDisplayIndex(int index) throws ControlException {
            control.selectRoute(index);
        }

        /**
         * Here true means 2D, so follow mode is set to its negation; e.g. setEnabled(true) calls
         * setFollowMode(false).
         */
        @Override
        public void setEnabled(boolean is2D) throws ControlException {
            control.setFollowMode(!is2D);
        }

        @Override
        public void start() throws ControlException {
            // Always passes index 0. Pages that do not override startNavi throw
            // UnsupportedControlException from here.
            control.startNavi(0);
        }

        @Override
        public void clear() throws ControlException {
            control.showOverview();
        }

        @Override
        public void setFollow(boolean isFollow) throws ControlException {
            control.setFollowMode(isFollow);
        }

        @Override
        public void setPreference(int prefer) throws ControlException {
            control.setRoutePrefer(prefer);
        }

        @Override
        public void resetPreference() throws ControlException {
            // Opens the preference page with flag false; no preference value is passed.
            control.openPreferPage(false);
        }

        @Override
        public void setSearchMode(int mode) throws ControlException {
            control.searchAlongRoute(mode);
        }

        /**
         * The string getters map to differently named NaviUiControl queries: getInfo gives
         * remaining time, getName the destination name, getText traffic info, getStatusText
         * destination info, getLabel the destination coordinate and getTitle alternative route
         * info.
         */
        @Override
        public String getInfo() throws ControlException {
            return control.getRemainingTime();
        }

        @Override
        public String getName() throws ControlException {
            return control.getDestinationName();
        }

        @Override
        public String getText() throws ControlException {
            return control.getTrafficInfo();
        }

        @Override
        public String getStatusText() throws ControlException {
            return control.getDestinationInfo();
        }

        @Override
        public String getLabel() throws ControlException {
            return control.getDestinationCoordinate();
        }

        @Override
        public String getTitle() throws ControlException {
            return control.getAlternativeRouteInfo();
        }

        @Override
        public void exitNav() throws ControlException {
            control.exitNavi();
        }

        @Override
        public void resumeNavi() throws ControlException {
            control.resumeNavi();
        }

        @Override
        public String getNextTurnDistance() throws ControlException {
            return control.getNextTurnDistance();
        }
    }

    /**
     * Auxiliary commands carried out by the page's map handler.
     */
    private static class MapAuxControl implements AuxControl {
        private final OpenMapHandler map;

        MapAuxControl(OpenMapHandler map) {
            this.map = map;
        }

        /**
         * The generic AuxControl names map onto map operations: setEnabled toggles following,
         * setConfigEnabled toggles traffic, start zooms in and stop zooms out.
         */
        @Override
        public void setEnabled(boolean enabled) {
            map.setFollowing(enabled);
        }

        @Override
        public void setConfigEnabled(boolean enabled) {
            map.setTraffic(enabled);
        }

        @Override
        public void start() {
            map.zoomIn();
        }

        @Override
        public void stop() {
            map.zoomOut();
        }
    }
}
