// Stand-in for the navigation engine's guidance map-mode view: always the full guide panel; it has no traffic button.
package com.baidu.navisdk.ui.routeguide.mapmode;

public class MapModeViewController {
    private static final MapModeViewController INSTANCE = new MapModeViewController();

    private boolean simpleGuide;

    public static MapModeViewController getInstance() {
        return INSTANCE;
    }

    public void refreshTrafficState() {
    }

    public boolean isSimpleGuide() {
        return simpleGuide;
    }
}
