package com.baidu.baidunavis.control;

import android.os.Bundle;

import com.baidu.baidunavis.NaviManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeViewController;

/**
 * Guidance view hooks of the route page.
 */
public class NaviGuideControl {
    private static final NaviGuideControl INSTANCE = new NaviGuideControl();

    public static NaviGuideControl getInstance() {
        return INSTANCE;
    }

    public void onRouteShown() {
        RouteGuideController.getInstance().getMapViewController().enterPreviewMode();
    }

    public void onResume() {
        MapModeViewController.getInstance().refreshTrafficState();
    }

    public void onBackPressed() {
        RouteGuideController.getInstance().getMapViewController().resetView();
    }

    /** 1 full guidance, other values light navigation. */
    public void setNaviMode(int mode) {
    }

    public void startRouteGuideView(boolean fromLightNavi, Bundle args) {
        startRouteGuideView(fromLightNavi, args, false);
    }

    /**
     * Starts guidance on the current route; with waitDeclare true it waits until the phone-use
     * declaration is answered.
     */
    public void startRouteGuideView(boolean fromLightNavi, Bundle args, boolean waitDeclare) {
        RouteGuideControl.getInstance().setNaviStarting(true);
        if (!waitDeclare) {
            NaviManager.getInstance().startCarNavi(null, false, false, args);
        }
    }

    /** Guidance on foot along the current plan; the engine guides every travel mode the same way. */
    public void startWalkNavi() {
        startRouteGuideView(false, null);
    }
}
