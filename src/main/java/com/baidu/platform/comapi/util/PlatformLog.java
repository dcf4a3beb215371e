package com.baidu.platform.comapi.util;

/**
 * Platform log calls; they write through {@link LogUtil2}.
 */
public class PlatformLog {
    private PlatformLog() {
    }

    public static void debug(String tag, String msg) {
        LogUtil2.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil2.e(tag, msg);
    }
}
