package com.baidu.navisdk.module.lightnav.util;

import android.content.Context;

import com.baidu.platform.comapi.AppContext;

/** Spacing of the light-navigation panels. */
public class LightNaviLayoutUtil {
    /** The status bar's height, which the panel keeps clear at its top (the app's context when none is given). */
    public static int getTopPadding(Context context) {
        Context c = context != null ? context : AppContext.getContext();
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? c.getResources().getDimensionPixelSize(id) : 0;
    }
}
