/*
 * Switches navigation between day and night through DayNightModeManager and reads the car-mode
 * night flag from AutoNightModeManager. The checks cover how each navigation day/night setting
 * lets a change through or ignores it.
 */
package com.baidu.baidumaps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.baiduauto.AutoNightModeManager;
import com.baidu.baidunavis.control.DayNightModeManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NightModeLifecycleTest {

    /**
     * The argument true means navigation turned to day. The looper is idled so that posted work
     * runs before the car-mode flag is read.
     */
    private static boolean nightAfter(boolean navigationDay) {
        DayNightModeManager.getInstance().applyDayNightMode(navigationDay);
        ShadowLooper.idleMainLooper();
        return AutoNightModeManager.getInstance().isNightMode();
    }

    @Test
    public void navigationDayNightReachesTheCarModeUnlessTheSettingFixesIt() {
        NightModeLifecycle lifecycle = new NightModeLifecycle();
        // onExit runs in finally, so the lifecycle is ended even when an assertion fails.
        lifecycle.onStartup();
        try {
            BNSettingManager.setNaviDayAndNightMode(1); // automatic
            assertTrue(nightAfter(false));
            assertFalse(nightAfter(true));

            BNSettingManager.setNaviDayAndNightMode(3); // always night: a change to day is ignored
            assertTrue(nightAfter(false));
            assertTrue(nightAfter(true));

            BNSettingManager.setNaviDayAndNightMode(2); // always day: a change to night is ignored
            // Day is set by hand because the always-night block left the car mode at night; under
            // always-day, the night change below must leave it untouched.
            AutoNightModeManager.getInstance().setNightMode(false);
            assertFalse(nightAfter(false));
        } finally {
            lifecycle.onExit();
        }
    }
}
