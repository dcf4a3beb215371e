/*
 * Passes navigation-screen commands and queries straight on to the GuideActionManager singleton
 * and returns its answer strings unchanged; the handler keeps no state. selectRoute and
 * selectResult are not supported and always throw UnsupportedControlException.
 */
package com.baidu.baiduauto.control;

import com.baidu.mapframework.opencontrol.NaviUiControl;
import com.baidu.mapframework.opencontrol.unsupported.ControlException;
import com.baidu.mapframework.opencontrol.exception.UnsupportedControlException;
import com.baidu.navisdk.ui.navaction.GuideActionManager;

public class NaviUiControlHandler implements NaviUiControl {


    @Override
    public void openToolbox() {
        GuideActionManager.getInstance().openToolbox();
    }

    @Override
    public void setFollowMode(boolean isBuildings) {
        // True switches to the car 3D view and false to the north 2D view, both through
        // GuideActionManager.
        if (isBuildings) {
            GuideActionManager.getInstance().switchToCar3D();
        } else {
            GuideActionManager.getInstance().switchToNorth2D();
        }
    }

    @Override
    public void selectRoute(int routeID) throws ControlException {
        // Always throws, so callers must handle UnsupportedControlException instead of expecting a
        // route to be selected.
        throw new UnsupportedControlException();
    }

    @Override
    public void searchAlongRoute(int collectLocationIndex) {
        GuideActionManager.getInstance().searchNearby(collectLocationIndex);

    }


    @Override
    public void selectResult(int preIndex) throws ControlException {
        throw new UnsupportedControlException();
    }

    @Override
    public void showOverview() {
        // resumeNavi reverses this by hiding the route overview again.
        GuideActionManager.getInstance().showRouteOverview();

    }


    @Override
    public void setRoutePrefer(int preIndex) {
        GuideActionManager.getInstance().setRoutePrefer(preIndex);

    }

    @Override
    public void queryNaviInfo() {
        GuideActionManager.getInstance().getDirectionAnswer();

    }

    /**
     * These getters return GuideActionManager's text answers as they are. getDestinationInfo
     * returns the arrive-distance answer, and getNextTurnDistance returns the remaining distance.
     */
    @Override
    public String getTrafficInfo() {
        return GuideActionManager.getInstance().getTrafficInfo();
    }

    @Override
    public String getDestinationInfo() {
        return GuideActionManager.getInstance().getArriveDistanceAnswer();
    }

    @Override
    public String getRemainingTime() {
        return GuideActionManager.getInstance().getArriveTimeAnswer();
    }

    @Override
    public String getDestinationName() {
        return GuideActionManager.getInstance().getDestinationName();
    }

    @Override
    public String getDestinationCoordinate() {
        return GuideActionManager.getInstance().getDestinationCoordinate();
    }

    @Override
    public void openPreferPage(boolean flag) throws ControlException {
        GuideActionManager.getInstance().openPreferPage(flag);
    }

    @Override
    public String getAlternativeRouteInfo() throws ControlException {
        return GuideActionManager.getInstance().getAlternativeRouteInfo();
    }

    @Override
    public void exitNavi() {
        // Ends navigation through GuideActionManager. This handler holds nothing that would need
        // clearing afterwards.
        GuideActionManager.getInstance().exitNavigation();
    }

    @Override
    public void resumeNavi() {
        GuideActionManager.getInstance().hideRouteOverview();
    }

    @Override
    public String getNextTurnDistance() {
        return GuideActionManager.getInstance().getRemainDistance();
    }
}
