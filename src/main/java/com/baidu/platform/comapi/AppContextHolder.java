package com.baidu.platform.comapi;

/**
 * Platform-level view of the app's restrictions: collection is restricted while the platform
 * state disables it.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public boolean isRestricted() {
        return PlatformState.getInstance().isCollectDisabled();
    }
}
