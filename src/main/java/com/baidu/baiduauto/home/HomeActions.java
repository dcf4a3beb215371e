/*
 * Home-screen click handlers: each one records a multi-step performance start point for the page
 * it opens, navigates there through the task manager using the clicked view's Context, then logs a
 * click statistic.
 */
package com.baidu.baiduauto.home;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.ugc.AutoUserPage;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;

public class HomeActions {

    public void openSearch(View view) {
        // 性能统计
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_PoiSearchPage", "UserTrigger", (SystemClock.elapsedRealtime()));
        // The shared ParamStack field is zeroed between addStartPoint and logStart, and both calls
        // use the same key and trigger label.
        PerformanceMonitorForMultiSteps.ParamStack.bigBoxInput = 0;
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_PoiSearchPage", "UserTrigger", (SystemClock.elapsedRealtime()));
        // 打开路线搜索
        RouteSearchController.getInstance().resetParamWithMyLocation();
        Bundle searchBundle = new Bundle();
        // The route search page receives input_start_end = 1 in its bundle.
        searchBundle.putInt("input_start_end", 1);
        TaskManagerFactory.getTaskManager().navigateTo(view.getContext(), AutoRouteSearchPage.class.getName(), searchBundle);
        ControlLogStatistics.getInstance().addLog("map_lite_hpsearch_click");
    }

    public void openUserCenter(View view) {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_UserCenterPage", "UserTrigger", (SystemClock.elapsedRealtime()));
        PerformanceMonitorForMultiSteps.ParamStack.userCenter = 0;
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_UserCenterPage", "UserTrigger", (SystemClock.elapsedRealtime()));

        // Unlike openSearch, no bundle or parameter reset goes with the user page.
        TaskManagerFactory.getTaskManager().navigateTo(view.getContext(), AutoUserPage.class.getName());
        ControlLogStatistics.getInstance().addLog("map_lite_hppersonalcenter_click");
    }
}
