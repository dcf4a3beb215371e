/*
 * A stateless MapControl whose methods all throw UnsupportedControlException without reading their
 * arguments. Callers get the one shared INSTANCE and must handle the exception on every call,
 * including the query methods, which therefore never return a value.
 */
package com.baidu.mapframework.opencontrol.unsupported;

import com.baidu.mapframework.opencontrol.ControlFacade;
import com.baidu.mapframework.opencontrol.MapControl;
import com.baidu.mapframework.opencontrol.exception.UnsupportedControlException;
import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher.RoutePara;

public class UnsupportedControl implements MapControl {

    /**
     * Created eagerly when the class loads; having no fields, sharing it carries no state between
     * callers.
     */
    public static final UnsupportedControl INSTANCE = new UnsupportedControl();

    /**
     * Private, so INSTANCE is the only way to obtain this class.
     */
    private UnsupportedControl() {}

    @Override
    public void startLocating() throws UnsupportedControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void stopLocating() throws ControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void setLocation(double x, double y, String addr, int op) throws ControlException {
        throw new UnsupportedControlException();
    }


    @Override
    public void setLocationEnabled(boolean enabled) throws ControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void setLocationWithCoordType(double x, double y, String addr, String coordType) throws ControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void resetView() throws ControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void clearOverlay() throws ControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void setTrafficEnabled(boolean enabled) throws ControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void refreshMap() throws ControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void zoomIn() throws ControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void zoomOut() throws UnsupportedControlException {
        throw new UnsupportedControlException();
    }

    /**
     * Declared to return a string, but it throws before any value exists, so callers never receive
     * one.
     */
    @Override
    public String queryInfo(boolean android) throws UnsupportedControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public boolean isEnabled() throws UnsupportedControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public boolean isVisible() throws UnsupportedControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void setSearchType(String searchType) throws UnsupportedControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void reset() throws UnsupportedControlException {
        throw new UnsupportedControlException();
    }

    /**
     * The callback is never invoked; failure surfaces only as the thrown exception, so code that
     * waits on the callback must also handle the exception.
     */
    @Override
    public void requestLocation(ControlFacade.ResultCallback<String> callback) throws UnsupportedControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public boolean isLayerShown() throws UnsupportedControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void setZoomLevel(int zoom) throws UnsupportedControlException {
        throw new UnsupportedControlException();
    }

    /**
     * routePara is not read, so a null or partly empty holder changes nothing.
     */
    @Override
    public void startRoute(RoutePara routePara) throws UnsupportedControlException {
        throw new UnsupportedControlException();
    }

    /**
     * These boxed Boolean parameters may be null without a NullPointerException, because the value
     * is never unboxed.
     */
    @Override
    public void setMute(Boolean onForceMute) throws ControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void setEnabledFlag(Boolean flag) throws ControlException {
        throw new UnsupportedControlException();
    }


    @Override
    public void setDisplayMode(int intExtra) throws ControlException {
        throw new UnsupportedControlException();
    }

    /**
     * Readiness is reported by the exception rather than by false, so a caller checking the result
     * must catch it to learn the control is unsupported.
     */
    @Override
    public boolean isReady() throws ControlException {
        throw new UnsupportedControlException();
    }


}
