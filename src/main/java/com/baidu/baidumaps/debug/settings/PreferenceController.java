package com.baidu.baidumaps.debug.settings;

import android.preference.PreferenceScreen;

/**
 * Fills a part of a debug preference screen and handles its clicks.
 */
public abstract class PreferenceController {
    protected final PreferenceScreen screen;

    public PreferenceController(PreferenceScreen screen) {
        this.screen = screen;
    }

    /**
     * Sets the summaries and listeners of the preferences this controller owns.
     */
    public abstract void bindPreferences();
}
