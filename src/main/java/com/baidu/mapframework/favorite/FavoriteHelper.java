/*
 * Records, per favourite key, the current time in milliseconds in a private preferences file. A
 * null key or an unset app context makes the call do nothing, and a repeated key overwrites the
 * earlier time.
 */
package com.baidu.mapframework.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;

/**
 * Remembers when each favourite was last opened, on the device.
 */
public class FavoriteHelper {

    private static final String PREFS_NAME = "favorite_opened";

    public void markOpened(String key) {
        if (key == null) {
            return;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
    }
}
