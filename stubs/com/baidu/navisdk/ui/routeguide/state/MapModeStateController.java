// Stand-in for the navigation engine's map-mode state machine: remembers the current mode name ("Car3D", "North2D").
package com.baidu.navisdk.ui.routeguide.state;

public class MapModeStateController {
    private static final MapModeStateController INSTANCE = new MapModeStateController();

    private String mapMode = "Car3D";

    public static MapModeStateController getInstance() {
        return INSTANCE;
    }

    public void onMapModeChanged(String mode) {
        mapMode = mode;
    }
}
