/*
 * Robolectric tests for two controls on the home map screen: the launcher button and the
 * traffic-report button. Each test starts a new HomeScreen at 960x540 landscape and closes it
 * afterwards. A first launcher press only shows a toast, and the second press starts the home
 * intent. After going home, the count starts again from zero. An open traffic-event panel takes a
 * press of its own before the count begins again.
 */
package com.baidu.baiduauto.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.baidu.BaiduMap.R;
import com.baidu.platform.comapi.map.MapObj;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoMapControlsTest {
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        home = HomeScreen.start();
        // Starting the app can queue activity starts, and clearing them means started() returns
        // null until a button starts something.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        home.close();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the previous call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherButtonGoesHomeOnTheSecondPress() {
        home.click(R.id.auto_home_launcher_button_layout);
        assertEquals(home.activity.getString(R.string.auto_map_is_back), ShadowToast.getTextOfLatestToast());
        assertNull(started());

        home.click(R.id.auto_home_launcher_button_layout);
        Intent intent = started();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));

        // The count starts again after going home.
        home.click(R.id.auto_home_launcher_button_layout);
        assertNull(started());
    }

    @Test
    public void launcherPressFirstClosesATrafficEventPanel() {
        home.click(R.id.auto_home_launcher_button_layout);
        MapObj event = new MapObj();
        event.strUid = "ugc-1";
        // The event is placed 2000 units east of the current centre, so the recentring check below
        // sees a real move.
        event.geoPt.setIntX((int) home.map.getMapStatus().centerPtX + 2000);
        event.geoPt.setIntY((int) home.map.getMapStatus().centerPtY);
        // The listener is called directly with the event, as the map engine would call it, and the
        // second argument is false.
        home.controls.mapViewListener.onClickedTrafficUgcEventMapObj(event, false);
        ShadowLooper.idleMainLooper();
        assertTrue(MapClickListener.isRouteMapShowing());
        assertEquals(event.geoPt.getIntX(), (int) home.map.getMapStatus().centerPtX);

        // This press only closes the panel and starts the count again.
        home.click(R.id.auto_home_launcher_button_layout);
        assertFalse(MapClickListener.isRouteMapShowing());
        assertNull(started());
        // Because the closing press counted for nothing, this is a first press again and starts
        // nothing.
        home.click(R.id.auto_home_launcher_button_layout);
        assertNull(started());
        home.click(R.id.auto_home_launcher_button_layout);
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void trafficReportButtonShowsAndTakesTaps() {
        assertEquals(View.VISIBLE, home.activity.findViewById(R.id.ugc_report_btn).getVisibility());
        // Visibility is checked on the outer button view, but the tap handler sits on the inner
        // image view.
        assertTrue(home.activity.findViewById(R.id.ugc_report_Iv).hasOnClickListeners());
    }
}
