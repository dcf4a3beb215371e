package com.baidu.baidumaps.common.exception;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Handles exceptions the app caught and carries on from: they are logged and the last one is
 * kept for inspection.
 */
public class ExceptionHandler {
    private static final String TAG = "Exception";
    private static volatile Throwable last;
    private static volatile int count;

    private ExceptionHandler() {
    }

    public static void handle(Throwable t) {
        if (t == null) {
            return;
        }
        last = t;
        count++;
        LogUtil2.e(TAG, "caught exception", t);
    }

    public static Throwable getLast() {
        return last;
    }

    public static int getCount() {
        return count;
    }
}
