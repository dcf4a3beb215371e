package com.baidu.mapframework.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.platform.comapi.AppContext;

/**
 * Screen sizes and dp/px conversion. The "view screen height" is the height of the app's root
 * view, recorded by the root layout when its size changes.
 */
public class ScreenUtils {
    private static volatile int viewScreenHeight;

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : AppContext.getContext();
        return c.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dip) {
        return dip2px(dip, AppContext.getContext());
    }

    public static int dip2px(float dip, Context context) {
        return (int) (dip * metrics(context).density + 0.5f);
    }

    public static int px2dip(float px, Context context) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    /** A screen wider than 16:9. */
    public static boolean isWideScreen(Context context) {
        return getScreenWidth(context) * 9 > getScreenHeight(context) * 16;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The status bar height, or 0 when the context is a full-screen activity.
     */
    public static int getStatusBarHeightFullScreen(Context context) {
        if (context instanceof Activity) {
            int flags = ((Activity) context).getWindow().getAttributes().flags;
            if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                return 0;
            }
        }
        Context c = context != null ? context : AppContext.getContext();
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? c.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The recorded root view height, or the screen height before one was recorded.
     */
    public static int getViewScreenHeight(Context context) {
        int h = viewScreenHeight;
        return h > 0 ? h : getScreenHeight(context);
    }

    public static void setViewScreenHeight(int height) {
        viewScreenHeight = height;
    }
}
