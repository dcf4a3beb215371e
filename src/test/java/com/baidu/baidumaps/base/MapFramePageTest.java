/*
 * Starts the home map through HomeScreenStarter, which first resets the process-wide state. It
 * checks the back key, the weather shown in the pull panel and the volume controls at start-up.
 * Weather is driven by posting located events with chosen city codes on BMEventBus. The main
 * looper is then idled so the page handles each event before the views are read. The volume tests
 * pass presets, which run after the reset and before the launch, so start-up sees them.
 */
package com.baidu.baidumaps.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.weather.LocalWeatherManager;
import com.baidu.baidumaps.weather.event.WeatherEvent;
import com.baidu.baidumaps.weather.model.data.WeatherModel;
import com.baidu.baidunavis.settings.NaviVolumeHelper;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class MapFramePageTest {

    @Test
    public void backLeavesTheHomePageOnlyOnASecondPress() {
        MapsActivity home = HomeScreenStarter.start();
        // The first press only shows the auto_map_is_back toast and keeps the activity open; the
        // second press finishes it.
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auto_map_is_back),
                ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    /** The rows of the pull panel: 1 is the weather, 2 the no-data view. */
    private static View pullPanelRow(MapsActivity home, int index) {
        // This relies on the layout: the weather icon's parent is a row, and that row's parent
        // holds all the panel rows. Reordering those rows changes what each index returns.
        View weatherRow = (View) home.findViewById(R.id.weather_icon).getParent();
        return ((android.view.ViewGroup) weatherRow.getParent()).getChildAt(index);
    }

    private static LocatedEvent locatedIn(String cityCode) {
        // The event carries the current location data with only its city code replaced.
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        loc.cityCode = cityCode;
        return new LocatedEvent(loc);
    }

    @Test
    public void locatedCityShowsTheServersWeatherAndKeepsItWhereThereIsNone() {
        MapsActivity home = HomeScreenStarter.start();
        BMEventBus.getInstance().post(locatedIn("131"));
        ShadowLooper.idleMainLooper();
        // The first location fills in the weather from the server's report before the no-data case
        // is tried.
        assertEquals("晴", ((TextView) home.findViewById(R.id.weather_condition)).getText().toString());
        final List<WeatherEvent> answers = new ArrayList<>();
        // Collects every WeatherEvent posted while the second location is handled. Unregistering
        // in finally stops collection once the try ends.
        BMEventBus.OnEvent listener = new BMEventBus.OnEvent() {
            @Override
            public void onEvent(Object event) {
                answers.add((WeatherEvent) event);
            }
        };
        BMEventBus.getInstance().regist(listener, WeatherEvent.class);
        try {
            // a city code the weather server has no report for
            BMEventBus.getInstance().post(locatedIn("2"));
            ShadowLooper.idleMainLooper();
        } finally {
            BMEventBus.getInstance().unregist(listener);
        }
        assertFalse(answers.isEmpty());
        assertEquals(WeatherEvent.ERROR_NO_DATA, answers.get(0).getErrorCode());
        // After the no-data answer, opening the panel still shows the weather row with the earlier
        // city's 3° instead of the no-data view.
        home.findViewById(R.id.layout_pannel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, pullPanelRow(home, 1).getVisibility());
        assertEquals(View.GONE, pullPanelRow(home, 2).getVisibility());
        assertEquals("3°", ((TextView) home.findViewById(R.id.weather_temperature)).getText().toString());
    }

    @Test
    public void locatedCityWithAReportShowsItsWeather() {
        MapsActivity home = HomeScreenStarter.start();
        // a city no other test locates in, as the report stays kept for the whole run
        LocalWeatherManager.getInstance().putWeather(289, new WeatherModel("上海市", "多云", "12°", "", "85", "适宜",
                System.currentTimeMillis()));
        // The panel shows the report stored just above under the same code, stamped with the
        // current time.
        BMEventBus.getInstance().post(locatedIn("289"));
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.layout_pannel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, pullPanelRow(home, 1).getVisibility());
        assertEquals(View.GONE, pullPanelRow(home, 2).getVisibility());
        assertEquals("12°", ((TextView) home.findViewById(R.id.weather_temperature)).getText().toString());
        assertEquals("多云", ((TextView) home.findViewById(R.id.weather_condition)).getText().toString());
        // The wash-car text is the stored suitability value with a fixed suffix appended.
        assertEquals("适宜洗车", ((TextView) home.findViewById(R.id.text_wash_car)).getText().toString());
    }

    @Test
    public void zeroVolumeIsRaisedToNineWhenVoiceIsNotMuted() {
        // Mode 1 and volume 0 are set in both the global config and the volume helper before
        // start-up.
        MapsActivity home = HomeScreenStarter.start(new Runnable() {
            @Override
            public void run() {
                BNSettingManager.setVoiceMode(1);
                GlobalConfig.getInstance().setVoiceVolumeData(0);
                NaviVolumeHelper.getInstance().setVolume(0);
            }
        });
        // Start-up raised both the stored volume and the home bar to 9.
        assertEquals(9, GlobalConfig.getInstance().getVoiceVolumeData());
        assertEquals(9, ((SeekBar) home.findViewById(R.id.auto_home_volume_bar)).getProgress());
    }

    @Test
    public void mutedVoiceStartsAtZeroWithOnlyVolumeUp() {
        MapsActivity home = HomeScreenStarter.start(new Runnable() {
            @Override
            public void run() {
                // Mode 2 with volume 0 is kept as it is: the bar stays at 0, reduce is disabled
                // and increase stays enabled.
                BNSettingManager.setVoiceMode(2);
                GlobalConfig.getInstance().setVoiceVolumeData(0);
            }
        });
        assertEquals(0, ((SeekBar) home.findViewById(R.id.auto_home_volume_bar)).getProgress());
        assertFalse(home.findViewById(R.id.auto_img_volume_reduce).isEnabled());
        assertTrue(home.findViewById(R.id.auto_img_volume_increase).isEnabled());
        // getCreatedFromResId tells which drawable resource the status icon was built from.
        assertEquals(R.drawable.auto_home_status_vol0,
                shadowOf(((ImageView) home.findViewById(R.id.auto_home_status_vol)).getDrawable()).getCreatedFromResId());
    }
}
