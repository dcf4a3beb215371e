// Stand-in for the navigation engine's screen metrics and window styling.
package com.baidu.navisdk.util.common;

import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.platform.comapi.AppContext;

public class DimensionUtils {
    private static final DimensionUtils INSTANCE = new DimensionUtils();

    public static DimensionUtils getInstance() {
        return INSTANCE;
    }

    private static DisplayMetrics metrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getHeightPixels() {
        return metrics().heightPixels;
    }

    /** A dimension resource in dp. */
    public float getDimension(int id) {
        return AppContext.getContext().getResources().getDimension(id) / metrics().density;
    }

    public int dip2px(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /** Full screen when fullScreen is true. */
    public void setWindowStyle(Window window, boolean fullScreen) {
        if (window == null) {
            return;
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setStatusBarTransparent(Window window, boolean transparent) {
        if (window == null) {
            return;
        }
        if (transparent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
