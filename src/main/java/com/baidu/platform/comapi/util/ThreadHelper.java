/*
 * Queues runnables on the main thread through a single Handler bound to the main looper, which is
 * created on first use.
 */
package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class ThreadHelper {
    private static Handler handler;

    private ThreadHelper() {
    }

    /**
     * Synchronized so that concurrent first calls build and share one Handler.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }
}
