package com.baidu.baiduauto;

import android.app.UiModeManager;
import android.content.Context;

import com.baidu.platform.comapi.AppContext;

/**
 * The app's day/night mode. Switching it sets the system UI night mode (which the page stack
 * reads) and re-applies the look of the current page.
 */
public class AutoNightModeManager {
    private static final AutoNightModeManager INSTANCE = new AutoNightModeManager();

    private boolean nightMode;

    public static AutoNightModeManager getInstance() {
        return INSTANCE;
    }

    public void setNightMode(boolean night) {
        synchronized (this) {
            nightMode = night;
        }
        Context context = AppContext.getContext();
        if (context != null) {
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager != null) {
                uiModeManager.setNightMode(night ? UiModeManager.MODE_NIGHT_YES : UiModeManager.MODE_NIGHT_NO);
            }
        }
        CarModeManager.getInstance().setNightStyle(night);
        AutoUiController.getInstance().refresh();
    }

    public synchronized boolean isNightMode() {
        return nightMode;
    }
}
