/*
 * Robolectric tests for BNSettingDuringPage, opened by pushing it onto the home screen's task
 * manager. The first test taps each option row, then checks both the value BNSettingManager
 * returns and the selected state of the rows, and leaves by the back button. The second drives the
 * power-save row through the system write-settings grant. With the app op denied, a tap only
 * starts the grant screen. Once the op is allowed and a result comes back, the mode changes, and a
 * second tap changes it back.
 */
package com.baidu.baidunavis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BNSettingDuringPageTest {
    /** AppOpsManager's hidden number for the right to write system settings. */
    private static final int WRITE_SETTINGS_OP = 23;

    @Test
    public void choicesAreStoredAndShownAndBackLeaves() {
        MapsActivity home = HomeScreenStarter.start();
        TaskManagerFactory.getTaskManager().navigateTo(home, BNSettingDuringPage.class.getName(), new Bundle());
        // Idle so the page has bound its stored values to the rows before they are read.
        ShadowLooper.idleMainLooper();

        assertEquals("导航设置", ((TextView) home.findViewById(R.id.nav_settings_top_title)).getText().toString());
        // Stored defaults: heading up, automatic day/night.
        assertTrue(home.findViewById(R.id.bnav_view_car3d_layout).isSelected());
        assertTrue(home.findViewById(R.id.bnav_auto_mode_layout).isSelected());
        // The guide-mode new tag is shown until the simple mode row is tapped, which hides it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.nav_rg_guide_mode_new_tag).getVisibility());

        HomeScreenStarter.tap(home.findViewById(R.id.bnav_view_north2d_layout));
        // The north 2D row stores map mode 2, and the selection moves to it from the car 3D row.
        assertEquals(2, BNSettingManager.getMapMode());
        assertTrue(home.findViewById(R.id.bnav_view_north2d_layout).isSelected());
        assertFalse(home.findViewById(R.id.bnav_view_car3d_layout).isSelected());

        HomeScreenStarter.tap(home.findViewById(R.id.bnav_night_mode_layout));
        assertEquals(3, BNSettingManager.getNaviDayAndNightMode());

        HomeScreenStarter.tap(home.findViewById(R.id.nav_scale_layout));
        // The scale row turns auto level off from its stored on state.
        assertFalse(BNSettingManager.isAutoLevelMode());

        HomeScreenStarter.tap(home.findViewById(R.id.bnav_simple_mode_layout));
        assertEquals(1, BNSettingManager.getSimpleGuideMode());
        assertEquals(View.GONE, home.findViewById(R.id.nav_rg_guide_mode_new_tag).getVisibility());

        HomeScreenStarter.tap(home.findViewById(R.id.nav_settings_back));
        assertEquals(MapFramePage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }

    @Test
    public void powerSaveRowAsksForTheRightToWriteSettingsThenSwitches() {
        MapsActivity home = HomeScreenStarter.start();
        TaskManagerFactory.getTaskManager().navigateTo(home, BNSettingDuringPage.class.getName(), new Bundle());
        ShadowLooper.idleMainLooper();
        // The mode starts at 2; later asserts show the row toggling it between 2 and 0.
        assertEquals(2, BNSettingManager.getPowerSaveMode());
        ShadowAppOpsManager ops = shadowOf(home.getSystemService(AppOpsManager.class));
        // Denies the write-settings app op for this app's uid and package, so the page has to ask
        // before it may switch.
        ops.setMode(WRITE_SETTINGS_OP, Process.myUid(), home.getPackageName(), AppOpsManager.MODE_ERRORED);

        HomeScreenStarter.tap(home.findViewById(R.id.nav_power_setting_layout));
        // The page starts the grant screen for a result; this same intent is used below to deliver
        // that result.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        // While the right is missing, the tap changes nothing.
        assertEquals(2, BNSettingManager.getPowerSaveMode());

        ops.setMode(WRITE_SETTINGS_OP, Process.myUid(), home.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The op is allowed before the result arrives, so the page's check on return passes and it
        // applies the pending switch from 2 to 0.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(0, BNSettingManager.getPowerSaveMode());
        HomeScreenStarter.tap(home.findViewById(R.id.nav_power_setting_layout));
        // With the right held, the next tap switches straight back to 2.
        assertEquals(2, BNSettingManager.getPowerSaveMode());
    }
}
