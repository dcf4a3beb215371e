package com.baidu.mapframework.common.util;

import android.view.View;
import android.view.Window;

/**
 * Window helpers for the full-screen dialogs.
 */
public class DeviceHelper {

    /** Dark status-bar icons when light is set, else light icons. */
    public static void setStatusBarLightMode(Window window, boolean light) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
