// Stand-in for the navigation engine's guidance map-mode controller: the plain guidance page has no scenic panel;
// it tells the screen orientation (1 portrait, 2 landscape).
package com.baidu.navisdk.ui.routeguide.mapmode;

import com.baidu.navisdk.util.resource.NavResources;

public class MapModeController {
    private static final MapModeController INSTANCE = new MapModeController();

    public static MapModeController getInstance() {
        return INSTANCE;
    }

    public void closeScenicPanel() {
    }

    public void showScenicButton(boolean show) {
    }

    public int getOrientation() {
        return NavResources.getResources().getConfiguration().orientation;
    }
}
