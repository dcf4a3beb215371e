package com.baidu.platform.comapi.util;

/**
 * The app log under its launch-code name: writes through {@link LogUtil2}.
 */
public class AppLog {
    private AppLog() {
    }

    public static void log(String msg) {
        LogUtil2.log(msg);
    }

    public static void e(String tag, String msg) {
        LogUtil2.e(tag, msg);
    }
}
