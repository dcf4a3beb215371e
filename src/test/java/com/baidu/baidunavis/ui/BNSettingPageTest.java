/*
 * Robolectric tests that reach BNSettingPage the way a user does, from the user centre's settings
 * tile, then follow its rows into the voice, during-guidance and assistant sub-pages. latestPage
 * and title read the task manager's top record and the shared title view, so each check reflects
 * whichever page is on top at that moment. Some tests change the FeatureConfig region switches or
 * the overlay grant partway through. restoreFeatures sets both switches back to true after every
 * test, so later tests find them enabled.
 */
package com.baidu.baidunavis.ui;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baiduauto.ugc.AutoSettingPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.config.FeatureConfig;
import com.baidu.navisdk.ui.widget.ConfirmDialog;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BNSettingPageTest {

    @After
    public void restoreFeatures() {
        // Runs after every test, failed ones included, because FeatureConfig is a singleton that
        // outlives a single test.
        FeatureConfig.getInstance().switches.parkRecommendEnabled = true;
        FeatureConfig.getInstance().switches.scenicBroadcastEnabled = true;
    }

    private static String latestPage() {
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    private static String title(MapsActivity home) {
        return ((TextView) home.findViewById(R.id.nav_settings_top_title)).getText().toString();
    }

    /** The user centre's settings tile, then its navigation settings row. */
    private static MapsActivity openNavigationSettings() {
        MapsActivity home = HomeScreenStarter.start();
        tap(home.findViewById(R.id.user_head_portrait));
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // The sixth child of the grid (index 5) is taken to be the settings tile, so this depends
        // on the grid's order and on that child being laid out.
        tap(grid.getChildAt(5).findViewById(R.id.item_linear));
        ArrayList<View> found = new ArrayList<View>();
        // The row is found only by its text, so the search starts at the root view; the tap then
        // goes to the label's parent row rather than the label itself.
        home.findViewById(R.id.btn_back).getRootView().findViewsWithText(found, "导航设置", View.FIND_VIEWS_WITH_TEXT);
        tap((View) found.get(0).getParent());
        assertEquals(BNSettingPage.class.getName(), latestPage());
        return home;
    }

    private static void back(MapsActivity home) {
        // Going back through the activity pops the page stack as the hardware key would, and the
        // idle lets the pop finish.
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsRowLeadsToEachSettingsPageAndBack() {
        MapsActivity home = openNavigationSettings();
        assertEquals("导航设置", title(home));

        tap(home.findViewById(R.id.nav_setting_voice_layout));
        assertEquals(BNSettingVoicePage.class.getName(), latestPage());
        assertEquals("语音设置", title(home));
        back(home);

        tap(home.findViewById(R.id.nav_setting_during_layout));
        assertEquals(BNSettingDuringPage.class.getName(), latestPage());
        back(home);

        tap(home.findViewById(R.id.nav_setting_addition_layout));
        // The assistant row opens a page whose title is checked here instead of its record.
        assertEquals("辅助功能", title(home));
        tap(home.findViewById(R.id.nav_calling_play_layout));
        assertTrue(BNSettingManager.isPlayVoiceWhenCalling());
        tap(home.findViewById(R.id.bnav_stop_voice_layout));
        // Tapping the stop row stores TTS play mode 1 and moves the selection off the volume-down
        // row, and the tip text shows the matching string.
        assertEquals(1, BNSettingManager.getPlayTTsVoiceMode());
        assertTrue(home.findViewById(R.id.bnav_stop_voice_layout).isSelected());
        assertFalse(home.findViewById(R.id.bnav_vol_down_layout).isSelected());
        assertEquals(home.getString(R.string.nav_setting_val_stop),
                ((TextView) home.findViewById(R.id.voice_tip_tx)).getText().toString());

        // Two backs return first to BNSettingPage, then to AutoSettingPage, which the user-centre
        // path pushed beneath it.
        tap(home.findViewById(R.id.nav_settings_back));
        assertEquals(BNSettingPage.class.getName(), latestPage());
        tap(home.findViewById(R.id.nav_settings_back));
        assertEquals(AutoSettingPage.class.getName(), latestPage());
    }

    @Test
    public void regionSwitchesGateParkingOnlyWhenTurnedOnAndScenicBothWays() {
        MapsActivity home = openNavigationSettings();
        // Set before the region switches go off, so the later scenic tap starts from the open
        // state.
        BNSettingManager.setScenicBroadcastOpen(true);
        tap(home.findViewById(R.id.nav_setting_addition_layout));
        // The switches are flipped after the assistant page has opened, so they take effect when a
        // row is tapped, not when the page is built.
        FeatureConfig.getInstance().switches.parkRecommendEnabled = false;
        FeatureConfig.getInstance().switches.scenicBroadcastEnabled = false;

        assertTrue(BNSettingManager.getPrefParkSearch());
        tap(home.findViewById(R.id.nav_park_layout));
        // Turning parking off is still allowed with the region switch off; the second tap, which
        // would turn it on, is refused with a toast and the preference stays false.
        assertFalse(BNSettingManager.getPrefParkSearch());
        tap(home.findViewById(R.id.nav_park_layout));
        assertFalse(BNSettingManager.getPrefParkSearch());
        assertEquals("当前地区暂不支持停车场推荐服务", ShadowToast.getTextOfLatestToast());

        tap(home.findViewById(R.id.nav_scenic_setting_layout));
        // Scenic broadcast is blocked in both directions: tapping while it is open leaves it open
        // and shows the unavailable toast.
        assertTrue(BNSettingManager.isScenicBroadcastOpen());
        assertEquals("服务暂不可用，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatWindowNeedsTheOverlayGrantToTurnOn() {
        MapsActivity home = openNavigationSettings();
        tap(home.findViewById(R.id.nav_setting_addition_layout));
        // Without the overlay grant, the float tap leaves the switch off and shows a ConfirmDialog
        // instead.
        ShadowSettings.setCanDrawOverlays(false);
        tap(home.findViewById(R.id.nav_float_setting_layout));
        assertFalse(BNSettingManager.getPrefFloatSwitch());
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof ConfirmDialog && asked.isShowing());

        // 去设置 opens the system grant page; the switch turns on once the grant comes back
        ArrayList<View> found = new ArrayList<View>();
        asked.getWindow().getDecorView().findViewsWithText(found, "去设置", View.FIND_VIEWS_WITH_TEXT);
        // The text search can also match a plain label inside the dialog, so only Button matches
        // are tapped.
        for (View v : found) {
            if (v instanceof Button) {
                tap(v);
            }
        }
        Intent grant = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, grant.getAction());
        // The grant is given before the result arrives, so the page's check on return passes.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(home).receiveResult(grant, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(BNSettingManager.getPrefFloatSwitch());

        tap(home.findViewById(R.id.nav_float_setting_layout));
        // Turning the switch off needs no grant.
        assertFalse(BNSettingManager.getPrefFloatSwitch());
    }
}
