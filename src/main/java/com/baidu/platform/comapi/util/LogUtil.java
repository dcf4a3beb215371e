/*
 * Static pass-throughs to LogUtil2 under other names; each one only chooses the LogUtil2 call. d,
 * debug and debugDetail log at debug level and are gated by LogUtil2.debugEnabled. e, exception,
 * error, errorWithThrowable, logException, logStack and logError log at error level. log,
 * logEvent, logStep and logMessage log at info level, so they are never gated.
 */
package com.baidu.platform.comapi.util;

/**
 * Short log calls; they write through {@link LogUtil2}.
 */
public class LogUtil {
    public static boolean debug = true;

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        LogUtil2.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil2.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        LogUtil2.e(tag, msg, t);
    }

    public static void exception(String tag, String msg, Throwable t) {
        LogUtil2.e(tag, msg, t);
    }

    public static void log(String tag, String msg) {
        LogUtil2.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtil2.debug(tag, msg);
    }

    /**
     * Joins step and detail with one space into a single debug message.
     */
    public static void debugDetail(String tag, String step, String detail) {
        LogUtil2.debug(tag, step + " " + detail);
    }

    public static void error(String tag, String msg) {
        LogUtil2.error(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        LogUtil2.error(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        LogUtil2.logException(tag, msg, t);
    }

    public static void logStack(String tag, String msg, Throwable t) {
        LogUtil2.error(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        LogUtil2.error(tag, msg, t);
    }

    public static void logEvent(String tag, String msg) {
        LogUtil2.log(tag, msg);
    }

    public static void logStep(String tag, String msg) {
        LogUtil2.log(tag, msg);
    }

    /**
     * Uses LogUtil2's default tag.
     */
    public static void logMessage(String msg) {
        LogUtil2.log(msg);
    }
}
