// Stand-in for the navigation engine's guidance map-mode view: simple or full guide panel and the traffic button state.
package com.baidu.navisdk.ui.routeguide.mapmode;

import com.baidu.navisdk.ui.routeguide.RouteGuideController;

public class MapModeViewController {
    private static final MapModeViewController INSTANCE = new MapModeViewController();

    private boolean simpleGuide;
    private boolean trafficShown;

    public static MapModeViewController getInstance() {
        return INSTANCE;
    }

    /** Reads the traffic switch into the view. */
    public void refreshTrafficState() {
        trafficShown = RouteGuideController.getInstance().getTrafficController().isTrafficEnabled();
    }

    public boolean isSimpleGuide() {
        return simpleGuide;
    }
}
