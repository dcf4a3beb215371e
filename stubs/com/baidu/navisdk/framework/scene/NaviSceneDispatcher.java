// Stand-in for the navigation engine's scene dispatcher: a point picked on the map goes to the
// running navigation scene's POI callback; with no scene running it goes nowhere.
package com.baidu.navisdk.framework.scene;

import android.os.Bundle;

public class NaviSceneDispatcher {
    private static final NaviSceneDispatcher INSTANCE = new NaviSceneDispatcher();

    public interface PoiCallback {
        void onPoiSelected(Bundle poi);
    }

    private static final PoiCallback NONE = new PoiCallback() {
        @Override
        public void onPoiSelected(Bundle poi) {
        }
    };

    private PoiCallback poiCallback = NONE;
    private final Controller controller = new Controller();

    /** The navigation scene's controller; the app activates it when guidance takes over the screen. */
    public static class Controller {
        public synchronized void setActive(boolean active) {
        }
    }

    public Controller getController() {
        return controller;
    }

    public static NaviSceneDispatcher getInstance() {
        return INSTANCE;
    }

    public PoiCallback getPoiCallback() {
        return poiCallback;
    }
}
