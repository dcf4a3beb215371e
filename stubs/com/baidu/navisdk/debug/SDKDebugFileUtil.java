// Stand-in for the navigation engine's debug log file: core log lines go to android.util.Log.
package com.baidu.navisdk.debug;

import android.util.Log;

public class SDKDebugFileUtil {
    private static final SDKDebugFileUtil INSTANCE = new SDKDebugFileUtil();

    public static SDKDebugFileUtil getInstance() {
        return INSTANCE;
    }

    public void addCoreLog(String tag, String msg) {
        Log.d("SDKDebug", tag + msg);
    }
}
