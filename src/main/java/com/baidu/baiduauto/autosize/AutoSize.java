/*
 * Installs screen adaptation once per process. init records the system font scale in
 * AutoSizeManager and registers lifecycle callbacks. As each activity is created, those callbacks
 * write AutoSizeManager's current metrics into it through AutoSizeHelper. Activities implementing
 * AutoSizeCallback are skipped.
 */
package com.baidu.baiduauto.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.baidu.baiduauto.autosize.callback.AutoSizeCallback;

/**
 * Switches screen adaptation on for the app: each created activity gets the adapted metrics,
 * except those that size themselves ({@link AutoSizeCallback}).
 */
public class AutoSize {
    private static boolean initialized;

    private AutoSize() {
    }

    public static synchronized void init(Application application) {
        // Repeated calls and a null application do nothing, so the callbacks are registered at
        // most once.
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        if (metrics.density > 0) {
            // Font scale is scaledDensity over density, e.g. 3.3 / 3.0 = 1.1, so adapted text
            // keeps the user's font size. A zero density is skipped rather than divided by.
            AutoSizeManager.getInstance().setFontScale(metrics.scaledDensity / metrics.density);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!(activity instanceof AutoSizeCallback)) {
                    // getConfig returns null while no width is set, and applyConfig then leaves
                    // the activity's metrics as they are.
                    AutoSizeHelper.applyConfig(activity, AutoSizeManager.getInstance().getConfig());
                }
            }

            // The remaining lifecycle events need no work.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
