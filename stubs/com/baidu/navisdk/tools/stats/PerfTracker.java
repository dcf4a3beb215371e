// Stand-in for the navigation engine's performance tracker: records are logged.
package com.baidu.navisdk.tools.stats;

import android.util.Log;

public class PerfTracker {
    public static void record(int module, String step, long timeMs) {
        Log.d("PerfTracker", module + ":" + step + "@" + timeMs);
    }
}
