package com.baidu.baidunavis.control;

/**
 * The theme scene the navigation map is drawn in, set by the pages that show it.
 */
public class NavMapThemeController {
    private static final NavMapThemeController INSTANCE = new NavMapThemeController();

    public static NavMapThemeController getInstance() {
        return INSTANCE;
    }

    public void setThemeScene(int scene) {
    }
}
