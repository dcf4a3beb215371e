package com.baidu.baiduauto;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.lang.ref.WeakReference;

/**
 * Applies the app's own day or night mode to a page's activity: its resources get the matching
 * night UI mode, so night resources are picked without rebuilding the content.
 * {@link #refresh()} applies it again to the activity it was last applied to.
 */
public class AutoUiController {
    private static final AutoUiController INSTANCE = new AutoUiController();

    private WeakReference<Activity> lastActivity = new WeakReference<>(null);

    public static AutoUiController getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void apply(Activity activity) {
        if (activity == null) {
            return;
        }
        lastActivity = new WeakReference<>(activity);
        int mode = AutoNightModeManager.getInstance().isNightMode()
                ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) != mode) {
            Configuration updated = new Configuration(config);
            updated.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | mode;
            res.updateConfiguration(updated, res.getDisplayMetrics());
        }
    }

    public void refresh() {
        Activity activity = lastActivity.get();
        if (activity != null && !activity.isFinishing()) {
            apply(activity);
        }
    }
}
