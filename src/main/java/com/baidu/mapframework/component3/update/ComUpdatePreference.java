package com.baidu.mapframework.component3.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the component update: whether an update is due, when it was asked for, and how many
 * background attempts were made and when the last one was.
 */
public class ComUpdatePreference {

    private static final String PREFS_FILE = "com_update";
    private static final String KEY_NEEDED = "update_needed";
    private static final String KEY_TRIGGER_TIME = "trigger_time";
    private static final String KEY_COUNT = "update_count";
    private static final String KEY_LAST_TIME = "last_update_time";

    private final SharedPreferences prefs;

    public ComUpdatePreference(Context context) {
        prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * A foreground update was asked for now: it is due, with no background attempt made yet.
     */
    public void save() {
        long now = System.currentTimeMillis();
        prefs.edit().putBoolean(KEY_NEEDED, true).putLong(KEY_TRIGGER_TIME, now)
                .putInt(KEY_COUNT, 0).putLong(KEY_LAST_TIME, now).apply();
    }

    public boolean isUpdateNeeded() {
        return prefs.getBoolean(KEY_NEEDED, false);
    }

    public long getTriggerTime() {
        return prefs.getLong(KEY_TRIGGER_TIME, 0);
    }

    public int getUpdateCount() {
        return prefs.getInt(KEY_COUNT, 0);
    }

    public void increaseUpdateCount() {
        prefs.edit().putInt(KEY_COUNT, getUpdateCount() + 1).apply();
    }

    public long getLastUpdateTime() {
        return prefs.getLong(KEY_LAST_TIME, 0);
    }

    public void saveLastUpdateTime() {
        prefs.edit().putLong(KEY_LAST_TIME, System.currentTimeMillis()).apply();
    }
}
