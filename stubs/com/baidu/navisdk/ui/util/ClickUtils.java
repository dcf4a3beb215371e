// Stand-in for the navigation engine's click guard: a second click within 500 ms counts as a fast double click.
package com.baidu.navisdk.ui.util;

import android.os.SystemClock;

public class ClickUtils {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
