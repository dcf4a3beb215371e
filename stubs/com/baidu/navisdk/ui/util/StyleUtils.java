// Stand-in for the navigation engine's style helper: the app's own drawables and colours, one style for day and night.
package com.baidu.navisdk.ui.util;

import android.graphics.drawable.Drawable;

import com.baidu.navisdk.util.resource.NavResources;

public class StyleUtils {
    public static Drawable getDrawable(int resId) {
        return NavResources.getResources().getDrawable(resId);
    }

    /** dayOnly: the day style whatever the current one; there is only one here. */
    public static Drawable getDrawable(int resId, boolean dayOnly) {
        return getDrawable(resId);
    }

    public static int getColor(int resId) {
        return NavResources.getResources().getColor(resId);
    }

    public static int getColor(int resId, boolean dayOnly) {
        return getColor(resId);
    }
}
