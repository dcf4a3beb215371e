// Stand-in for the navigation engine's day/night resource helper: keeps the style and reads the app's resources.
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.navisdk.util.resource.NavResources;

public class DayNightUtils {
    private static boolean sDayStyle = true;

    public static void setDayStyle(boolean day) {
        sDayStyle = day;
    }

    public static boolean isDayStyle() {
        return sDayStyle;
    }


    public static String getString(int resId) {
        return NavResources.getResources().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return NavResources.getResources().getDrawable(resId);
    }

    public static Animation loadAnimation(Context context, int resId) {
        return AnimationUtils.loadAnimation(context, resId);
    }
}
