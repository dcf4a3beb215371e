// Stand-in for the navigation engine's debug logger.
package com.baidu.navisdk.util.log;

import android.util.Log;

public class NaviLog {
    public static boolean DEBUG = false;

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
