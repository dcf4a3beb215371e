/*
 * Keeps the cruise on/off switch as a single boolean under KEY in PreferenceHelper bound to the
 * application context, reading false when it was never written.
 */
package com.baidu.baidunavis.cruise;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.navisdk.util.common.PreferenceHelper;

class CruisePreference {

    private PreferenceHelper prefs;
    private static final String KEY = "cruiser_per";

    CruisePreference() {
        prefs = PreferenceHelper.getInstance(
                BaiduMapApplication.getInstance()
                        .getApplicationContext());
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY, false);
    }

    public void setEnabled(boolean isEnable) {
        prefs.putBoolean(KEY, isEnable);
    }
}
