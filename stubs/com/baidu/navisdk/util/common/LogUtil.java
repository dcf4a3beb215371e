// Stand-in for the navigation engine's plain logger: writes to android.util.Log when debug is on.
package com.baidu.navisdk.util.common;

import android.util.Log;

public class LogUtil {
    public static boolean debug = false;
    public static boolean LOGGABLE = false;

    public static void print(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
