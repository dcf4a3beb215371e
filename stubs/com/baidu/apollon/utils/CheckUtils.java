// Stand-in for the wallet SDK's double-tap guard.
package com.baidu.apollon.utils;

public final class CheckUtils {

    private static final long DOUBLE_CLICK_MS = 500;
    private static long lastClick;

    private CheckUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick >= 0 && now - lastClick < DOUBLE_CLICK_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
