/*
 * Robolectric tests for BNSettingVoicePage and BNVoiceDetailActivity. openVoicePage runs optional
 * presets through HomeScreenStarter.start before pushing the page, so a stored voice mode or
 * volume is in place when the page reads it. The tests check how voice mode and the volume bar
 * track each other. Muting sets the mode and empties the bar. Raising the volume restores the mode
 * chosen before the mute. Leaving the page stores the bar's level in GlobalConfig.
 */
package com.baidu.baidunavis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The navigation voice settings page: broadcast mode, volume and the voice list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BNSettingVoicePageTest {

    /**
     * presets may be null when stored defaults are wanted; the page is pushed with null arguments.
     */
    private static MapsActivity openVoicePage(Runnable presets) {
        MapsActivity home = HomeScreenStarter.start(presets);
        TaskManagerFactory.getTaskManager().navigateTo(home, BNSettingVoicePage.class.getName(), null);
        ShadowLooper.idleMainLooper();
        assertEquals(BNSettingVoicePage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        return home;
    }

    @Test
    public void pageShowsTheModeAndVolumeAndSwitchesTheMode() {
        MapsActivity page = openVoicePage(null);
        assertEquals("语音设置", ((TextView) page.findViewById(R.id.nav_settings_top_title)).getText().toString());
        assertEquals("标准女声", ((TextView) page.findViewById(R.id.nav_voice_selected_tv)).getText().toString());
        // In the default state the bar starts at 9 and the detail row is selected.
        assertEquals(9, ((SeekBar) page.findViewById(R.id.auto_navi_volume_bar)).getProgress());
        assertTrue(page.findViewById(R.id.bnav_voice_detail_layout).isSelected());

        HomeScreenStarter.tap(page.findViewById(R.id.bnav_voice_waring_layout));
        // Tapping the warning row stores voice mode 3 and takes the selection from the detail row.
        assertEquals(3, BNSettingManager.getVoiceMode());
        assertTrue(page.findViewById(R.id.bnav_voice_waring_layout).isSelected());
        assertFalse(page.findViewById(R.id.bnav_voice_detail_layout).isSelected());

        HomeScreenStarter.tap(page.findViewById(R.id.nav_settings_back));
        assertEquals(MapFramePage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }

    @Test
    public void muteEmptiesTheBarAndVolumeUpRestoresTheLastMode() {
        MapsActivity page = openVoicePage(null);
        SeekBar bar = page.findViewById(R.id.auto_navi_volume_bar);
        // Picking the simple row first fixes the mode that the volume-up step has to bring back.
        HomeScreenStarter.tap(page.findViewById(R.id.bnav_voice_simple_layout));

        HomeScreenStarter.tap(page.findViewById(R.id.auto_navi_volum_jingyin));
        // Mute stores voice mode 2 and empties the bar; reduce is disabled because 0 is the bar's
        // floor.
        assertEquals(0, bar.getProgress());
        assertEquals(2, BNSettingManager.getVoiceMode());
        assertEquals("已静音", ShadowToast.getTextOfLatestToast());
        assertFalse(page.findViewById(R.id.auto_navi_volume_reduce).isEnabled());

        HomeScreenStarter.tap(page.findViewById(R.id.auto_navi_volume_increase));
        // One step up from 0 gives progress 1 and restores mode 1, the simple mode chosen before
        // the mute.
        assertEquals(1, bar.getProgress());
        assertEquals(1, BNSettingManager.getVoiceMode());
        assertEquals("已恢复播报", ShadowToast.getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.bnav_voice_simple_layout).isSelected());

        HomeScreenStarter.tap(page.findViewById(R.id.nav_settings_back));
        // Leaving the page writes the bar's level, 1, into GlobalConfig.
        assertEquals(1, GlobalConfig.getInstance().getVoiceVolumeData());
    }

    @Test
    public void storedStateSetsTheBar() {
        MapsActivity muted = openVoicePage(new Runnable() {
            @Override
            public void run() {
                BNSettingManager.setVoiceMode(2);
            }
        });
        // A stored mode of 2 by itself is enough for the bar to open empty with the detail row
        // unselected.
        assertEquals(0, ((SeekBar) muted.findViewById(R.id.auto_navi_volume_bar)).getProgress());
        assertFalse(muted.findViewById(R.id.bnav_voice_detail_layout).isSelected());

        MapsActivity silentVolume = openVoicePage(new Runnable() {
            @Override
            public void run() {
                GlobalConfig.getInstance().setVoiceVolumeData(0);
            }
        });
        // A stored volume of 0 does not empty the bar: with the mode left at its default, the bar
        // reads 9, as it does in the default case.
        assertEquals(9, ((SeekBar) silentVolume.findViewById(R.id.auto_navi_volume_bar)).getProgress());
    }

    @Test
    public void voiceDetailActivityClosesWithAHintWhenTheEngineBuildsNoView() {
        // setup runs the activity through create and resume; by the end of it the activity is
        // already finishing and has shown a toast starting with the engine-failure text.
        BNVoiceDetailActivity detail = Robolectric.buildActivity(BNVoiceDetailActivity.class).setup().get();
        assertTrue(detail.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("导航引擎初始化失败"));
    }
}
