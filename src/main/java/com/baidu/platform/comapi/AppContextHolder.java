package com.baidu.platform.comapi;

import android.content.Context;

/**
 * Platform-level view of the app's restrictions: collection is restricted while the platform
 * state disables it.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    public boolean isRestricted() {
        return PlatformState.getInstance().isCollectDisabled();
    }

    /** Debug switches stored by key in the app's preferences. */
    public void putBoolean(String key, Boolean value) {
        prefs().edit().putBoolean(key, value != null && value).apply();
    }

    public boolean isHttpsEnabled() {
        return prefs().getBoolean("https_scheme", true);
    }

    private android.content.SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("debug_switches", android.content.Context.MODE_PRIVATE);
    }
}
