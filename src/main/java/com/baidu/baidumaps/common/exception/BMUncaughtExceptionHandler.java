package com.baidu.baidumaps.common.exception;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Crash handler of the main process: logs the crash, writes the kept log lines out and then
 * passes the crash on to the handler that was installed before.
 */
public class BMUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public BMUncaughtExceptionHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        previous = current instanceof BMUncaughtExceptionHandler ? null : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogUtil2.e("Crash", "uncaught exception in " + thread.getName(), throwable);
        LogUtil2.flush();
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
