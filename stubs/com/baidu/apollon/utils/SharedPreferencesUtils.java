// Stand-in for the wallet SDK's shared-preferences helper; values are kept as strings.
package com.baidu.apollon.utils;

import android.content.Context;

public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    public static void clear(Context context, String file) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static Object getParam(Context context, String file, String key, Object defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, String.valueOf(defaultValue));
    }

    public static void setParam(Context context, String file, String key, Object value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).commit();
    }
}
