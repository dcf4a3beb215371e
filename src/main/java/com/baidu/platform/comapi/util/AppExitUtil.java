package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Exit of the process: {@link #prepare()} marks the app as exiting, {@link #post(Runnable)} runs
 * the final step on the main thread after the queued work.
 */
public class AppExitUtil {
    private static volatile boolean exiting;

    private AppExitUtil() {
    }

    public static void prepare() {
        exiting = true;
    }

    public static boolean isExiting() {
        return exiting;
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
