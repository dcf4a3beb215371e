/*
 * Checks the trip summary page shown at the end of navigation. openSummary sets the route end
 * through NaviAppManager, opens the page with a bundle of trip figures and idles the main looper
 * so the page is built; the tests then read its texts and visibilities. One test lets ten seconds
 * of looper time pass and expects the page to close by itself; the other closes it with a tap.
 */
package com.baidu.baiduauto.route;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoNavEndingPageTest {

    private static MapsActivity openSummary(Bundle args) {
        MapsActivity home = HomeScreenStarter.start();
        NaviNode end = new NaviNode();
        end.name = "西单大悦城";
        // Only the end node is set; the page title shows its name.
        NaviAppManager.getInstance().setRouteNodes(null, end, null);
        TaskManagerFactory.getTaskManager().navigateTo(home, AutoNavEndingPage.class.getName(), args);
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static String text(MapsActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsTheTripAndLeavesByItselfAfterTenSeconds() {
        Bundle args = new Bundle();
        // The expected texts below fit these figures: 123456 shows as 123, 5430 seconds as 90.5
        // (5430 / 60), 12.5 as 45.0 (12.5 × 3.6) and 30 as 108 (30 × 3.6).
        args.putFloat("key_float_total_mileage", 123456f);
        args.putLong("key_long_total_time_secs", 5430);
        args.putFloat("key_float_average_speed", 12.5f);
        args.putFloat("key_float_max_speed", 30f);
        // A zero count hides its row, while the count of 2 below keeps its own row shown.
        args.putInt("key_int_over_speed_count", 0);
        args.putInt("key_int_break_count", 2);
        MapsActivity home = openSummary(args);

        assertEquals("西单大悦城", text(home, R.id.naviending_title));
        assertEquals("123", text(home, R.id.total_length));
        assertEquals("90.5", text(home, R.id.total_time));
        assertEquals("45.0", text(home, R.id.average_speed));
        assertEquals("108", text(home, R.id.fast_speed));
        assertEquals(View.GONE, home.findViewById(R.id.chaosu_container).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.jishache_container).getVisibility());
        assertEquals("2", text(home, R.id.jishache));
        // The hard-brake row is the first shown, so no divider above it.
        assertEquals(View.GONE, home.findViewById(R.id.divider1).getVisibility());
        // The bottom title stays hidden while a count is above zero.
        assertEquals(View.GONE, home.findViewById(R.id.bottom_title).getVisibility());

        // Moving the looper clock ten seconds ahead runs the delayed close; no tap is needed.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(MapFramePage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }

    @Test
    public void cleanTripShowsThePraiseAndCloseGoesHome() {
        Bundle args = new Bundle();
        // Only the back-to-home flag is given, so every trip figure and count reads as the Bundle
        // default of zero.
        args.putBoolean("key_bool_back_to_home", true);
        MapsActivity home = openSummary(args);

        // With no count above zero, the bottom title is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_title).getVisibility());
        HomeScreenStarter.tap(home.findViewById(R.id.nav_ending_close));
        // With the back-to-home flag set, close ends on the home map page.
        assertEquals(MapFramePage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }
}
