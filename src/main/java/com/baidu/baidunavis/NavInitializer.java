package com.baidu.baidunavis;

import android.app.Activity;

/**
 * Starts the navigation module for an activity, through {@link NaviAppManager}.
 */
public class NavInitializer {
    private static final NavInitializer INSTANCE = new NavInitializer();

    public static NavInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        NaviAppManager.getInstance().init(activity);
    }
}
