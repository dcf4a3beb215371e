package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Exit of the process: {@link #post(Runnable)} runs the final step on the main thread after the
 * queued work; {@link #prepare()} has nothing to ready before it.
 */
public class AppExitUtil {
    private AppExitUtil() {
    }

    public static void prepare() {
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
