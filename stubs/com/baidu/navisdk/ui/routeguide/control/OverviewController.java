// Stand-in for the navigation engine's route overview: shown or hidden.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.ui.routeguide.RouteGuideController;

public class OverviewController {
    private static final OverviewController INSTANCE = new OverviewController();

    private boolean showing;

    public static OverviewController getInstance() {
        return INSTANCE;
    }

    public void show() {
        showing = true;
        RouteGuideController.getInstance().getMapViewController().enterPreviewMode();
    }

    public void hide() {
        showing = false;
        RouteGuideController.getInstance().getMapViewController().resetView();
    }
}
