/*
 * A test that the zoom buttons move the level one step per click and stop at 21 and 4. Reaching a
 * bound shows a toast and disables that button. A zoom call made straight on the map handler is
 * refused at the bound, with a toast. Putting the map back inside the range enables the button
 * again.
 */
package com.baidu.baiduauto.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.BaiduMap.R;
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
public class MapScaleControllerTest {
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
    public void zoomButtonsStepTheLevelAndStopAtTheBounds() {
        // Starting at level 19 means two presses reach the top level, 21.
        home.setMap(19, home.map.getMapStatus().centerPtX, home.map.getMapStatus().centerPtY, 0, 0);
        home.click(R.id.zoom_in);
        assertEquals(20f, home.map.getZoomLevel(), 0f);
        home.click(R.id.zoom_in);
        assertEquals(21f, home.map.getZoomLevel(), 0f);
        assertEquals(home.activity.getString(R.string.zoom_to_max), ShadowToast.getTextOfLatestToast());
        assertFalse(home.activity.findViewById(R.id.zoom_in).isEnabled());
        // The button is off at the top; a zoom request from elsewhere is refused there.
        home.controls.getMapHandler().zoomIn();
        ShadowLooper.idleMainLooper();
        assertEquals(21f, home.map.getZoomLevel(), 0f);
        // The refusal toast is matched as literal text, not through a string resource.
        assertEquals("已放大至最高级别", ShadowToast.getTextOfLatestToast());

        // Level 6 is inside the range, so zoom-in comes back on, and two steps reach the bottom
        // level, 4.
        home.setMap(6, home.map.getMapStatus().centerPtX, home.map.getMapStatus().centerPtY, 0, 0);
        assertTrue(home.activity.findViewById(R.id.zoom_in).isEnabled());
        home.click(R.id.zoom_out);
        assertEquals(5f, home.map.getZoomLevel(), 0f);
        home.click(R.id.zoom_out);
        assertEquals(4f, home.map.getZoomLevel(), 0f);
        assertEquals(home.activity.getString(R.string.zoom_to_min), ShadowToast.getTextOfLatestToast());
        assertFalse(home.activity.findViewById(R.id.zoom_out).isEnabled());
        home.controls.getMapHandler().zoomOut();
        ShadowLooper.idleMainLooper();
        assertEquals(4f, home.map.getZoomLevel(), 0f);
        assertEquals("已缩小至最低级别", ShadowToast.getTextOfLatestToast());
    }
}
