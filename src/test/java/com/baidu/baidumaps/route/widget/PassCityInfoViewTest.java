/*
 * Binds a RouteSummary to a PassCityInfoView, using the summary's fields for other meanings:
 * routeId is the city name, sourceName the weather text, targetName the temperature, and
 * weatherFetched and extremeWeather are flags. The first bind shows the detail bubble and the
 * second the short one. The test checks which views are visible and which texts are left over from
 * the earlier bind.
 */
package com.baidu.baidumaps.route.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.carsearch.RouteSummary;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PassCityInfoViewTest {

    /**
     * Reads the text of the TextView with the given id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailBubbleShowsCityDistanceTimeAndWeatherAndTheShortOneOnlyTheCity() {
        PassCityInfoView view = new PassCityInfoView(RuntimeEnvironment.getApplication());
        RouteSummary city = new RouteSummary();
        city.routeId = "Lakeside";
        // the pass-city item keeps the distance from the start in timeMillis and the time in
        // distanceMeters
        city.timeMillis = 125000;
        // 125000 in timeMillis shows as 125 kilometres, and 5400 seconds is exactly 1 hour 30
        // minutes.
        city.distanceMeters = 5400;
        city.sourceName = "小雨";
        city.targetName = "12°C";
        city.weatherFetched = true;

        view.bind(true, city, 0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.detail_pass_city_rl).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.short_pass_rl).getVisibility());
        assertEquals("Lakeside", text(view, R.id.pass_city_tx));
        assertEquals("125公里", text(view, R.id.total_dis_tx));
        assertEquals("约1小时30分钟", text(view, R.id.total_time_tx));
        assertEquals("小雨", text(view, R.id.climate_tx));
        // With weather fetched, the detail climate icon is hidden and the weather text is shown.
        assertEquals(View.GONE, view.findViewById(R.id.detail_climate_img).getVisibility());

        city.routeId = "Hill Town";
        city.weatherFetched = false;
        // Weather not fetched and extremeWeather set: the short card shows its climate icon
        // instead of text.
        city.extremeWeather = true;
        view.bind(false, city, 1);
        assertEquals(View.GONE, view.findViewById(R.id.detail_pass_city_rl).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.short_pass_rl).getVisibility());
        assertEquals("Hill Town", text(view, R.id.short_pass_city_tx));
        assertEquals(View.VISIBLE, view.findViewById(R.id.climate_img).getVisibility());
        // without weather the weather texts are hidden; the detail texts keep their old values
        assertEquals(View.GONE, view.findViewById(R.id.climate_tx).getVisibility());
        assertEquals("Lakeside", text(view, R.id.pass_city_tx));
    }
}
