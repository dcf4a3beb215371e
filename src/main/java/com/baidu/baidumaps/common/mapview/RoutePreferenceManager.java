package com.baidu.baidumaps.common.mapview;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * The user's route preference (a bit set of avoid-toll, avoid-highway and similar choices), kept
 * in SharedPreferences. It is loaded when the map container starts and saved when it stops.
 */
public class RoutePreferenceManager {
    private static final String TAG = "RoutePreference";
    private static final String PREFS = "route_preference";
    private static final String KEY = "prefer";

    private int preference;
    private boolean started;

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Context context = AppContext.getContext();
        if (context != null) {
            preference = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, 0);
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        Context context = AppContext.getContext();
        if (context != null) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            editor.putInt(KEY, preference).apply();
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized int getPreference() {
        return preference;
    }

    public synchronized void setPreference(int preference) {
        this.preference = preference;
    }

    public static void logMessage(String message) {
        LogUtil2.d(TAG, message);
    }

    public static void logException(String message, Exception e) {
        LogUtil2.e(TAG, message, e);
    }
}
