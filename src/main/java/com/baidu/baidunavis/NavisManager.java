package com.baidu.baidunavis;

/**
 * Navigation state as the HiCar activity asks for it.
 */
public class NavisManager {
    private static final NavisManager INSTANCE = new NavisManager();

    public static NavisManager getInstance() {
        return INSTANCE;
    }

    /** True while guidance runs. */
    public boolean isInNavi() {
        return NaviManager.getInstance().isNavigating();
    }

    /** Drops the navigation module the activity started; the next use starts a fresh one. */
    public void release() {
        NaviAppManager.destroy();
    }
}
