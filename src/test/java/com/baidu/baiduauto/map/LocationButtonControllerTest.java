/*
 * Tests for the locate button and the position modes it drives in the shared MapViewConfig. One
 * press centres on the fix and follows it, and a second press switches to compass mode, tilted to
 * -65 at level 19 or more. A further press from compass goes back to following with the map
 * upright. Touching the map drops to NORMAL, and following resumes 10 s later with a toast. With
 * no fix, the button shows progress and gives up at 15 s from the first press, arming only one
 * timeout.
 */
package com.baidu.baiduauto.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.ViewSwitcher;
import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig.PositionStatus;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.map.MapStatus;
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
public class LocationButtonControllerTest {
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        home = HomeScreen.start();
    }

    @After
    public void tearDown() {
        // LocationManager is a shared singleton, and one test calls unInit, so location is started
        // again before the screen closes.
        LocationManager.getInstance().startLoc();
        home.close();
    }

    private static PositionStatus status() {
        return MapViewConfig.getInstance().getPositionStatus();
    }

    private int locationIcon() {
        return HomeScreen.imageRes(home.activity.findViewById(R.id.location_icon));
    }

    @Test
    public void locateButtonFollowsThenCompassThenFollowsUpright() {
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        // The centre is offset by 50000 on each axis, with rotation 40 and overlook -30, so the
        // first press has a real move to make.
        home.setMap(14, loc.longitude + 50000, loc.latitude - 50000, 40, -30);

        home.click(R.id.location);
        assertEquals(PositionStatus.FOLLOWING, status());
        MapStatus st = home.map.getMapStatus();
        // The centre is compared as ints, since the map status holds doubles.
        assertEquals((int) loc.longitude, (int) st.centerPtX);
        assertEquals((int) loc.latitude, (int) st.centerPtY);
        assertEquals(R.drawable.auto_home_location_follow, locationIcon());

        home.click(R.id.location);
        assertEquals(PositionStatus.COMPASS, status());
        st = home.map.getMapStatus();
        assertEquals(-65, st.overlooking);
        assertTrue(st.level >= 19);
        assertEquals(R.drawable.auto_home_location_compass, locationIcon());

        // Rotation is set to 90 while the compass tilt is kept, so the next press must reset both
        // rotation and overlook to 0.
        home.setMap(st.level, st.centerPtX, st.centerPtY, 90, -65);
        home.click(R.id.location);
        assertEquals(PositionStatus.FOLLOWING, status());
        st = home.map.getMapStatus();
        assertEquals(0, st.rotation);
        assertEquals(0, st.overlooking);
        assertEquals((int) loc.longitude, (int) st.centerPtX);
    }

    @Test
    public void touchingTheMapStopsFollowingForTenSeconds() {
        home.click(R.id.location);
        assertEquals(PositionStatus.FOLLOWING, status());
        // The down event goes to the controls container, not to the map view itself.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0);
        home.controls.dispatchTouchEvent(down);
        ShadowLooper.idleMainLooper();
        assertEquals(PositionStatus.NORMAL, status());
        assertEquals(R.drawable.auto_home_location, locationIcon());
        // At 9 s it is still NORMAL, and the extra second below reaches the 10 s point where
        // following resumes.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(PositionStatus.NORMAL, status());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(PositionStatus.FOLLOWING, status());
        assertEquals("已回到当前位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locateWithoutAFixWaitsThenGivesUp() {
        // With the manager uninitialised there is no fix, so the press can only start locating.
        LocationManager.getInstance().unInit();
        home.click(R.id.location);
        assertEquals(PositionStatus.LOCATING, status());
        assertEquals(home.activity.getString(R.string.locating), ShadowToast.getTextOfLatestToast());
        ViewSwitcher switcher = home.activity.findViewById(R.id.vs_location);
        // The switcher shows the progress view in place of the icon while locating.
        assertEquals(R.id.location_progress, switcher.getCurrentView().getId());
        // A second press while locating changes nothing and arms no second timeout.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        home.click(R.id.location);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // This is 15 s after the first press, and the second press at 10 s did not restart the
        // wait.
        assertEquals(PositionStatus.NORMAL, status());
        assertEquals(home.activity.getString(R.string.locating_error), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.auto_home_location, locationIcon());
        int toasts = ShadowToast.shownToastCount();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // No new toast appears in the next 15 s, so only one timeout was armed.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
