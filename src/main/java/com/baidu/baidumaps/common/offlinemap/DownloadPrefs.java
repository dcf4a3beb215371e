/*
 * Stores offline-download settings through a singleton in the private SharedPreferences file
 * "offline_download".
 */
package com.baidu.baidumaps.common.offlinemap;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;

/**
 * Offline-map download settings, kept in SharedPreferences.
 */
public class DownloadPrefs {
    private static final String PREFS = "offline_download";
    private static final DownloadPrefs INSTANCE = new DownloadPrefs();

    public static DownloadPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched from AppContext on each call, so the app context must be set before a setter runs.
     */
    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setAutoUpdate(boolean autoUpdate) {
        // apply() returns before the value is written to disk.
        prefs().edit().putBoolean("auto_update", autoUpdate).apply();
    }
}
