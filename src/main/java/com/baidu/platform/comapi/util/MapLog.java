package com.baidu.platform.comapi.util;

/**
 * Error log calls; they write through {@link LogUtil2}.
 */
public class MapLog {
    private MapLog() {
    }

    public static void e(String tag, String msg) {
        LogUtil2.e(tag, msg);
    }
}
