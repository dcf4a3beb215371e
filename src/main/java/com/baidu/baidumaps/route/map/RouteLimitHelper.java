package com.baidu.baidumaps.route.map;

import com.baidu.baidunavis.modules.locallimit.NavLocalLimitPage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * The route's driving-restriction page as the route pages see it.
 */
public class RouteLimitHelper {
    private static final RouteLimitHelper INSTANCE = new RouteLimitHelper();

    public static RouteLimitHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the restriction page is the page on top. */
    public boolean isLimitPageShowing() {
        HistoryRecord top = TaskManagerFactory.getTaskManager().getLatestRecord();
        return top != null && NavLocalLimitPage.class.getName().equals(top.pageName);
    }
}
