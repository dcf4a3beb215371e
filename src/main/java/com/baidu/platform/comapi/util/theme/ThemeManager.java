package com.baidu.platform.comapi.util.theme;

/**
 * The current UI theme (0 is the default theme).
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    private volatile int themeId;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public int getThemeId() {
        return themeId;
    }
}
