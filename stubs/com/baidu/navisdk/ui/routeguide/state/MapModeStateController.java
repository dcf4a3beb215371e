// Stand-in for the navigation engine's map-mode state machine ("Car3D", "North2D"): the plain guidance page has one mode.
package com.baidu.navisdk.ui.routeguide.state;

public class MapModeStateController {
    private static final MapModeStateController INSTANCE = new MapModeStateController();

    public static MapModeStateController getInstance() {
        return INSTANCE;
    }

    public void onMapModeChanged(String mode) {
    }
}
