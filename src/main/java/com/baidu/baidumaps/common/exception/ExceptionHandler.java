package com.baidu.baidumaps.common.exception;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Handles exceptions the app caught and carries on from: they are logged.
 */
public class ExceptionHandler {
    private static final String TAG = "Exception";

    private ExceptionHandler() {
    }

    public static void handle(Throwable t) {
        if (t == null) {
            return;
        }
        LogUtil2.e(TAG, "caught exception", t);
    }
}
