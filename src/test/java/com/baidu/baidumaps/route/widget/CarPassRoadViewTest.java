/*
 * Fills a CarPassRoadView from a PassRoadInfo, in detail form for a highway and in short form for
 * a non-highway road. The checks cover the derived texts: the shortened road name, the distance in
 * whole kilometres, the lane count and the speed limit. The second test checks that a speed-limit
 * range with equal ends is shown as one value.
 */
package com.baidu.baidumaps.route.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.model.PassRoadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pass-road card: the detail form shows the road's name, length, lanes and speed limit; the
 * short form shows only the name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CarPassRoadViewTest {

    @Test
    public void showsTheDetailOrTheShortForm() {
        CarPassRoadView view = new CarPassRoadView(RuntimeEnvironment.getApplication());
        PassRoadInfo road = new PassRoadInfo();
        road.roadName = "京港澳高速";
        road.isHighway = true;
        road.distance = 12500;
        road.lane = "4-4";
        road.speedLimit = "120";

        view.updateRoadView(true, road, 0);
        // In the detail form the name loses its trailing 高速 suffix: 京港澳高速 becomes 京港澳.
        assertEquals("京港澳", ((TextView) view.findViewById(R.id.pass_route_tx)).getText().toString());
        // 12500 metres shows as 12 kilometres; the half kilometre is dropped, not rounded up.
        assertEquals("12公里", ((TextView) view.findViewById(R.id.pass_route_distance_tx)).getText().toString());
        // A lane value of "4-4" is shown as a single 4.
        assertEquals("车道4", ((TextView) view.findViewById(R.id.pass_lane_tx)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.pass_route_detail_rl).getVisibility());
        // A highway in detail form hides the national-road row.
        assertEquals(View.GONE, view.findViewById(R.id.navi_guodao_rl).getVisibility());

        road.isHighway = false;
        road.roadName = "G107";
        // A non-highway road in short form hides the detail row and shows the national-road row,
        // with a prefix before the name.
        view.updateRoadView(false, road, 1);
        assertEquals("国道：G107", ((TextView) view.findViewById(R.id.guodao_tx)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.pass_route_detail_rl).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.navi_guodao_rl).getVisibility());
    }

    @Test
    public void aSpeedLimitRangeOfOneValueShowsThatValueOnce() {
        CarPassRoadView view = new CarPassRoadView(RuntimeEnvironment.getApplication());
        PassRoadInfo road = new PassRoadInfo();
        road.roadName = "京港澳高速";
        road.isHighway = true;
        // With equal ends, the range "100-100" collapses to a single 100 in the limit text.
        road.speedLimit = "100-100";

        view.updateRoadView(true, road, 0);
        assertEquals("限速100km/h", ((TextView) view.findViewById(R.id.pass_speed_tx)).getText().toString());
    }
}
