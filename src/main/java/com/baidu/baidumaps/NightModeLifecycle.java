/*
 * Listens for day/night changes from the navigation day-night manager between startup and exit. It
 * switches the auto night mode to match, unless the navigation mode setting blocks that direction.
 */
package com.baidu.baidumaps;

import com.baidu.baiduauto.AutoNightModeManager;
import com.baidu.baidunavis.control.DayNightModeManager;
import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.util.LogUtil2;

public class NightModeLifecycle extends AppLifecycleCallback.Adapter {

    /**
     * Held in a field because the same instance added at startup must be passed to removeListener
     * at exit.
     */
    private DayNightModeManager.DayNightListener nightModeCallback = new DayNightModeManager.DayNightListener() {

        @Override
        public void onDayNightChanged(boolean isDay) {
            LogUtil2.e("Application",
                    "++++ NightModeCallback::onDayNightChanged + day = " + isDay + " setModel = "
                            + BNSettingManager.getNaviDayAndNightMode());
            // Setting 3 blocks switching to day and setting 2 blocks switching to night. Any other
            // value passes the change on as setNightMode(!isDay), e.g. isDay false gives night
            // mode on.
            if (isDay && BNSettingManager.getNaviDayAndNightMode() == 3) {
                return;
            }
            if (!isDay && BNSettingManager.getNaviDayAndNightMode() == 2) {
                return;
            }
            AutoNightModeManager.getInstance().setNightMode(!isDay);
        }
    };

    @Override
    public Module getModule() {
        return Module.NAV_MODULE;
    }

    @Override
    public void onStartup() {
        DayNightModeManager.getInstance().addListener(nightModeCallback);
    }


    @Override
    public void onExit() {
        DayNightModeManager.getInstance().removeListener(nightModeCallback);
    }
}
