// Stand-in for the navigation engine's scene dispatcher: whether navigation scenes are active.
package com.baidu.navisdk.core.scene;

public class NaviSceneDispatcher {
    private static final NaviSceneDispatcher INSTANCE = new NaviSceneDispatcher();

    private final Controller controller = new Controller();

    public static NaviSceneDispatcher getInstance() {
        return INSTANCE;
    }

    public Controller getController() {
        return controller;
    }

    public static class Controller {
        private boolean active;

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
