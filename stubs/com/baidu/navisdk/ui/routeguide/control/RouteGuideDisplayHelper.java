// Stand-in for the navigation engine's display helper: the screen orientation the guidance views lay out for.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.platform.comapi.AppContext;

public class RouteGuideDisplayHelper {
    private static final RouteGuideDisplayHelper INSTANCE = new RouteGuideDisplayHelper();

    public static RouteGuideDisplayHelper getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        return AppContext.getContext().getResources().getConfiguration().orientation;
    }
}
