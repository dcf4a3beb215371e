// Stand-in for the navigation engine's guidance map-mode controller: the screen orientation (1 portrait, 2 landscape).
package com.baidu.navisdk.ui.routeguide.mapmode;

import com.baidu.navisdk.util.resource.NavResources;

public class MapModeController {
    private static final MapModeController INSTANCE = new MapModeController();

    public static MapModeController getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        return NavResources.getResources().getConfiguration().orientation;
    }
}
