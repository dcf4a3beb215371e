/*
 * Builds the city card directly on the application context and fills it from a PassCityInfo, first
 * in detail form, then in short form. The checks cover how distance in metres and remaining time
 * in seconds become the shown texts.
 */
package com.baidu.baidumaps.route.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.model.PassCityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pass-city card: the detail form shows the city with its distance, remaining time and
 * weather; the short form only the city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CarPassCityViewTest {

    @Test
    public void showsTheCityWithDistanceTimeAndWeather() {
        CarPassCityView view = new CarPassCityView(RuntimeEnvironment.getApplication());
        PassCityInfo city = new PassCityInfo();
        city.cityName = "保定";
        // 150000 metres shows as 150 kilometres.
        city.distance = 150000;
        // 3700 seconds is 1 hour, 1 minute and 40 seconds, shown as about 1 hour 1 minute, so
        // leftover seconds are dropped.
        city.remainTime = 3700;
        city.climate = "晴";
        city.temperature = "25℃";
        city.showWeather = true;

        view.updateCityView(true, city, 0);
        assertEquals("保定", ((TextView) view.findViewById(R.id.pass_city_tx)).getText().toString());
        assertEquals("150公里", ((TextView) view.findViewById(R.id.total_dis_tx)).getText().toString());
        assertEquals("约1小时1分钟", ((TextView) view.findViewById(R.id.total_time_tx)).getText().toString());
        assertEquals("晴", ((TextView) view.findViewById(R.id.climate_tx)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.detail_pass_city_rl).getVisibility());

        // false selects the short form, which shows only the city name in its own row.
        view.updateCityView(false, city, 1);
        assertEquals("保定", ((TextView) view.findViewById(R.id.short_pass_city_tx)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.short_pass_rl).getVisibility());
    }
}
