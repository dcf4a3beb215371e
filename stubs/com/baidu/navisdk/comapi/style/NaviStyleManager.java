// Stand-in for the navigation engine's style manager: day or night as the day/night switcher decides.
package com.baidu.navisdk.comapi.style;

import com.baidu.navisdk.comapi.daynight.DayNightController;

public class NaviStyleManager {
    private static final NaviStyleManager INSTANCE = new NaviStyleManager();

    public static NaviStyleManager getInstance() {
        return INSTANCE;
    }

    public boolean isDayStyle() {
        return DayNightController.getInstance().isDayMode();
    }
}
