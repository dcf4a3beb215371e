// Stand-in for the navigation engine's guidance manager: whether guidance has a calculated route.
package com.baidu.navisdk.ui.routeguide;

import com.baidu.baidunavis.core.BaiduNaviManager;

public class RouteGuideManager {
    private static final RouteGuideManager INSTANCE = new RouteGuideManager();

    public static RouteGuideManager getInstance() {
        return INSTANCE;
    }

    public boolean hasCalcRouteOk() {
        return BaiduNaviManager.getInstance().isNavigating();
    }
}
