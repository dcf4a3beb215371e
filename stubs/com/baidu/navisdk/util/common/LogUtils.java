// Stand-in for the navigation engine's error logger: writes to android.util.Log.
package com.baidu.navisdk.util.common;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
