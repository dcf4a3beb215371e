package com.baidu.baiduauto;

import com.baidu.navisdk.comapi.daynight.DayNightController;

/**
 * Car-mode settings shared by the pages.
 */
public class AutoManager {
    public static final int THEME_DAY = 1;
    public static final int THEME_NIGHT = 2;

    private static final AutoManager INSTANCE = new AutoManager();

    public static AutoManager getInstance() {
        return INSTANCE;
    }

    /**
     * THEME_DAY or THEME_NIGHT, following the day/night state of the map.
     */
    public int getThemeMode() {
        return DayNightController.getInstance().isDayMode() ? THEME_DAY : THEME_NIGHT;
    }
}
