package com.baidu.platform.comapi.util;

/**
 * Start-up log under its short name: writes through {@link LogUtil2}.
 */
public class g {
    private g() {
    }

    public static void e(String tag, String msg) {
        LogUtil2.e(tag, msg);
    }
}
