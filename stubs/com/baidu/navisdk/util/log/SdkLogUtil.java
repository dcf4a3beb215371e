// Stand-in for the navigation engine's SDK logger.
package com.baidu.navisdk.util.log;

import android.util.Log;

public class SdkLogUtil {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
