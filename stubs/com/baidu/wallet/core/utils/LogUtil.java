// Stand-in for the wallet SDK's log helper.
package com.baidu.wallet.core.utils;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "Wallet";

    private LogUtil() {
    }

    public static void logd(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
