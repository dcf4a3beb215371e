// Stand-in for the navigation engine's guidance map-mode controller: keeps whether the scenic panel and its button
// show, and tells the screen orientation (1 portrait, 2 landscape).
package com.baidu.navisdk.ui.routeguide.mapmode;

import com.baidu.navisdk.util.resource.NavResources;

public class MapModeController {
    private static final MapModeController INSTANCE = new MapModeController();

    private boolean scenicPanelOpen;
    private boolean scenicButtonShown;

    public static MapModeController getInstance() {
        return INSTANCE;
    }

    public void closeScenicPanel() {
        scenicPanelOpen = false;
    }

    public void showScenicButton(boolean show) {
        scenicButtonShown = show;
    }

    public int getOrientation() {
        return NavResources.getResources().getConfiguration().orientation;
    }
}
