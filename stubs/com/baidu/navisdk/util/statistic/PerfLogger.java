// Stand-in for the navigation engine's performance log.
package com.baidu.navisdk.util.statistic;

import android.util.Log;

public class PerfLogger {
    public static void log(int module, String step, long timeMs) {
        if (PerfSwitch.enabled) {
            Log.d("PerfLogger", module + ":" + step + "@" + timeMs);
        }
    }
}
