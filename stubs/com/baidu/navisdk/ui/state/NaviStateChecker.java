// Stand-in for the navigation engine's UI state: the guidance screen shows while guidance runs.
package com.baidu.navisdk.ui.state;

import com.baidu.baidunavis.core.BaiduNaviManager;

public class NaviStateChecker {
    public static boolean isNaviUiShowing() {
        return BaiduNaviManager.getInstance().isNavigating();
    }
}
