// Stand-in for the navigation engine's step time log.
package com.baidu.navisdk.util.statistic;

import android.util.Log;

public class NaviTimeRecorder {
    public static void record(int module, String step, long timeMs) {
        Log.d("NaviTimeRecorder", module + ":" + step + "@" + timeMs);
    }
}
