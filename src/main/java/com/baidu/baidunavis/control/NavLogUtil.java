/*
 * Forwards logging to LogUtil2. log swallows any exception the forwarded call throws, printLog is
 * an alias for log, and init and getLogPath delegate directly.
 */
package com.baidu.baidunavis.control;

import com.baidu.navisdk.util.common.LogUtil2;

/**
 * 已弃用，请使用LogUtil2
 */
@Deprecated
public class NavLogUtil {
    public static final boolean DEBUG = false;
    /**
     * Read from LogUtil2.LOGGABLE once, when the class loads.
     */
    public static boolean debugEnabled = LogUtil2.LOGGABLE;

    public static void log(String tag, String content) {
        try {
            LogUtil2.log(tag , content);
        } catch (Exception ignore) {}
    }

    public static void printLog(String tag, String content) {
        log(tag, content);
    }

    public static void init() {
        LogUtil2.init();
    }

    public static String getLogPath() {
        return LogUtil2.getLogPath();
    }
}
