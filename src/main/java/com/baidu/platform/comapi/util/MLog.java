package com.baidu.platform.comapi.util;

/**
 * Error log calls; they write through {@link LogUtil2}.
 */
public class MLog {
    private MLog() {
    }

    public static void e(String tag, String msg) {
        LogUtil2.e(tag, msg);
    }
}
