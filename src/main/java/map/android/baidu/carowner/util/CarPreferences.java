/*
 * Typed get and put on one private SharedPreferences file, which is looked up again through the
 * application context on every call. Writes use apply, so they reach memory at once and are
 * written to disk asynchronously.
 */
package map.android.baidu.carowner.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;

/**
 * Car-owner settings kept on the device (plate, plate type, pending sync).
 */
public class CarPreferences {

    private static final String PREFS_NAME = "carowner";

    private static final CarPreferences INSTANCE = new CarPreferences();

    public static CarPreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Missing keys read as "", 0 or false, so an unset value looks the same as a stored value
        // of "", 0 or false.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
