package com.baidu.baiduauto.autosize;

import android.app.Activity;

/**
 * Screen adaptation for the navigation setting pages; they use the same metrics as the map.
 */
public class NaviSettings {

    private NaviSettings() {
    }

    public static void applyConfig(Activity activity, AutoSizeManager.Config config) {
        AutoSizeHelper.applyConfig(activity, config);
    }
}
