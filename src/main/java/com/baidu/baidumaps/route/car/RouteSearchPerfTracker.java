/*
 * Marks the start of route-search timing in PerformanceMonitorForMultiSteps, with one entry point
 * for each way a search begins on the input page.
 */
package com.baidu.baidumaps.route.car;

import android.os.SystemClock;

import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;

public class RouteSearchPerfTracker {

    /**
     * 记录路线搜索计时起点：输入页sug点击
     */
    public static void startRouteSearchFromSug() {
        // Both methods use the same monitor key and step name with the monotonic elapsedRealtime
        // clock, and differ only in the StartFrom comment.
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime", "StartFrom", "InputPageSugClick");
    }

    /**
     * 记录路线搜索计时起点：输入页确认
     */
    public static void startRouteSearchFromConfirm() {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime", "StartFrom", "InputPageConfirm");
    }
}
