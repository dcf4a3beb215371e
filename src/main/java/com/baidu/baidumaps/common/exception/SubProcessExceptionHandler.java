package com.baidu.baidumaps.common.exception;

import android.util.Log;

/**
 * Crash handler of the app's other processes: logs the crash and passes it on to the handler
 * that was installed before.
 */
public class SubProcessExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("SubProcessCrash", "uncaught exception in " + thread.getName(), throwable);
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
