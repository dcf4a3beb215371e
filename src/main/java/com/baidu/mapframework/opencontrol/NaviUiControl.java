/*
 * Route and navigation commands carried out by a page that is registered as the control listener.
 * OpenControlManager's display control forwards each display command to one of these methods.
 */
package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.exception.UnsupportedControlException;
import com.baidu.mapframework.opencontrol.unsupported.ControlException;

/**
 * Route and navigation UI commands. startNavi is only offered by pages that show routes.
 */
public interface NaviUiControl extends OpenControlListener {

    void openToolbox() throws ControlException;

    void setFollowMode(boolean isBuildings) throws ControlException;

    void selectRoute(int routeID) throws ControlException;

    /**
     * Receives the mode value of the display control's setSearchMode, passed through unchanged.
     */
    void searchAlongRoute(int collectLocationIndex) throws ControlException;

    void selectResult(int preIndex) throws ControlException;

    void showOverview() throws ControlException;

    void setRoutePrefer(int preIndex) throws ControlException;

    void queryNaviInfo() throws ControlException;

    String getTrafficInfo() throws ControlException;

    String getDestinationInfo() throws ControlException;

    String getRemainingTime() throws ControlException;

    String getDestinationName() throws ControlException;

    String getDestinationCoordinate() throws ControlException;

    void openPreferPage(boolean flag) throws ControlException;

    String getAlternativeRouteInfo() throws ControlException;

    void exitNavi() throws ControlException;

    void resumeNavi() throws ControlException;

    String getNextTurnDistance() throws ControlException;

    /**
     * The default throws UnsupportedControlException, so a page that does not override startNavi
     * reports the command as unsupported. The display control's start() calls it with index 0.
     */
    default void startNavi(int index) throws ControlException {
        throw new UnsupportedControlException();
    }
}
