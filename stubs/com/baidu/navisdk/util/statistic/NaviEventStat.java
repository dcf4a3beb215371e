// Stand-in for the navigation engine's event timing log.
package com.baidu.navisdk.util.statistic;

import android.util.Log;

public class NaviEventStat {
    public static void logEvent(int module, String event, long timeMs) {
        Log.d("NaviEventStat", module + ":" + event + "@" + timeMs);
    }
}
