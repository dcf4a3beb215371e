// Stand-in for the wallet SDK's resource lookup by name in the host app's resources.
package com.baidu.apollon.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResUtils {

    private ResUtils() {
    }

    private static int res(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int layout(Context context, String name) {
        return res(context, name, "layout");
    }

    public static int id(Context context, String name) {
        return res(context, name, "id");
    }

    public static int drawable(Context context, String name) {
        return res(context, name, "drawable");
    }

    public static int string(Context context, String name) {
        return res(context, name, "string");
    }

    public static String getString(Context context, String name) {
        int id = string(context, name);
        return id == 0 ? "" : context.getString(id);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = drawable(context, name);
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static int getColor(Context context, String name) {
        int id = res(context, name, "color");
        return id == 0 ? 0 : context.getResources().getColor(id, context.getTheme());
    }
}
