package com.baidu.platform.comapi.util;

import android.os.Looper;

/**
 * Runs work on the UI thread: at once when already there, else posted.
 */
public class UiThreadUtil {
    private UiThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadHelper.post(runnable);
        }
    }
}
