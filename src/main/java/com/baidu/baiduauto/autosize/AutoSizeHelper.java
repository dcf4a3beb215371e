package com.baidu.baiduauto.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Applies an {@link AutoSizeManager.Config} to an activity's display metrics.
 */
public class AutoSizeHelper {

    private AutoSizeHelper() {
    }

    /**
     * Does nothing for a null activity or config.
     */
    public static void applyConfig(Activity activity, AutoSizeManager.Config config) {
        if (activity == null || config == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = config.density;
        metrics.densityDpi = config.densityDpi;
        metrics.scaledDensity = config.scaledDensity;
    }
}
