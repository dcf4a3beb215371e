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

    /** Releases the navigation engine when the map activity goes, as the car map activity does. */
    public void release() {
        NaviManager.getInstance().release();
    }
}
