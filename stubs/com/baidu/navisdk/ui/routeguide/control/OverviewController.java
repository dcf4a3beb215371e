// Stand-in for the navigation engine's route overview: showing it puts the guidance map in preview mode, hiding it resets the view.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.ui.routeguide.RouteGuideController;

public class OverviewController {
    private static final OverviewController INSTANCE = new OverviewController();

    public static OverviewController getInstance() {
        return INSTANCE;
    }

    public void show() {
        RouteGuideController.getInstance().getMapViewController().enterPreviewMode();
    }

    public void hide() {
        RouteGuideController.getInstance().getMapViewController().resetView();
    }
}
