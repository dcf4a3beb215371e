// Stand-in for the navigation engine's day/night switcher: the setting decides (2 day, 3 night); automatic mode uses the clock (day 06:00-18:00).
package com.baidu.navisdk.comapi.daynight;

import com.baidu.navisdk.comapi.base.BNObservable;
import com.baidu.navisdk.comapi.setting.BNSettingManager;

import java.util.Calendar;

public class DayNightController extends BNObservable {
    /** Observer type of day/night events. */
    public static final int TYPE_DAY_NIGHT = 1;
    public static final int EVENT_DAY = 2;
    public static final int EVENT_NIGHT = 3;

    private static final DayNightController INSTANCE = new DayNightController();

    public static DayNightController getInstance() {
        return INSTANCE;
    }

    public boolean isDayMode() {
        int mode = BNSettingManager.getNaviDayAndNightMode();
        if (mode == 2) {
            return true;
        }
        if (mode == 3) {
            return false;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    /** Tells the observers the current mode. */
    public void start() {
        notifyObservers(TYPE_DAY_NIGHT, isDayMode() ? EVENT_DAY : EVENT_NIGHT, null);
    }
}
