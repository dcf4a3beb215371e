/*
 * Tests for the traffic button. Each click flips MapViewConfig's traffic flag, the button's tag
 * under rc_open_close, and the icon, and turning it off shows a toast. Once turned on, the layer
 * either reports data, and no loading or failure message follows, or it shows a loading toast at
 * 1.5 s and a failure toast 8 s after that.
 */
package com.baidu.baiduauto.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class RoadConditionControllerTest {
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        home = HomeScreen.start();
    }

    @After
    public void tearDown() {
        home.close();
    }

    @Test
    public void trafficButtonTogglesTheTrafficLayer() {
        // A freshly started screen has traffic off.
        assertFalse(MapViewConfig.getInstance().isTraffic());
        home.click(R.id.road_condition);
        assertTrue(MapViewConfig.getInstance().isTraffic());
        assertEquals(Boolean.TRUE, home.activity.findViewById(R.id.road_condition).getTag(R.id.rc_open_close));
        assertEquals(R.drawable.roadcondition_icon_on, HomeScreen.imageRes(home.activity.findViewById(R.id.road_condition_icon)));

        home.click(R.id.road_condition);
        assertFalse(MapViewConfig.getInstance().isTraffic());
        assertEquals(Boolean.FALSE, home.activity.findViewById(R.id.road_condition).getTag(R.id.rc_open_close));
        assertEquals(R.drawable.roadcondition_icon_off, HomeScreen.imageRes(home.activity.findViewById(R.id.road_condition_icon)));
        assertEquals(home.activity.getString(R.string.roadcondition_off), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trafficDataEitherArrivesOrTimesOut() {
        // The layer reports its data: the traffic is said to be on, and no failure follows.
        home.click(R.id.road_condition);
        assertEquals(home.activity.getString(R.string.roadcondition_on), ShadowToast.getTextOfLatestToast());
        // After 10 s with the data in, the latest toast is still the "on" one.
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        assertEquals(home.activity.getString(R.string.roadcondition_on), ShadowToast.getTextOfLatestToast());

        // No data (the layer goes off underneath before it loads): loading shows after 1.5 s and
        // gives up 8 s later.
        home.click(R.id.road_condition);
        // The first click turned traffic off, and this second click turns it on again without
        // idling in between.
        home.activity.findViewById(R.id.road_condition).performClick();
        // The map's own layer is switched off directly, so the button stays on with no data
        // arriving.
        home.map.setTraffic(false);
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("当前路况加载中", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(8000, TimeUnit.MILLISECONDS);
        assertEquals("路况加载失败", ShadowToast.getTextOfLatestToast());
        // After the failure, the button still shows the "on" icon.
        assertEquals(R.drawable.roadcondition_icon_on, HomeScreen.imageRes(home.activity.findViewById(R.id.road_condition_icon)));
    }
}
