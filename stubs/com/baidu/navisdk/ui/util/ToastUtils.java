// Stand-in for the navigation engine's toast helper.
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context activity, String text) {
        if (activity != null && text != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
