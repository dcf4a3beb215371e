/*
 * Tests the home and company shortcut cards on the car home screen in a 960x540 landscape
 * configuration. Saved addresses are injected through the Runnable given to
 * HomeScreenStarter.start, which reads the current location, so the home point lies about 5000
 * units east of the start-up fix. A card click posts a delayed task; clickAndRunTask runs just
 * that task, and the tests then read the newest history record and the top page's arguments. The
 * travel-time test instead waits, in bounded rounds, for the route result from a worker thread.
 */
package com.baidu.baiduauto.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HomeWorkShortcutsTest {

    private static String latestPage() {
        // The newest history record's pageName is the class name of the page the card task opened.
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    private static Bundle topPageArgs(MapsActivity home) {
        return ((BasePage) home.getPageStack().peek()).getPageArguments();
    }

    /**
     * Runs the card's delayed click task (80 ms home, 100 ms company) and no more, so the page it
     * opens is put on the page stack but not shown.
     */
    private static void clickAndRunTask(View row) {
        row.performClick();
        // runOneTask runs the next queued task even though it is delayed, without draining the
        // rest of the queue.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void withoutSavedAddressesTheCardsAreHiddenAndTheirRowsOpenTheAddressPage() {
        MapsActivity home = HomeScreenStarter.start();
        // The panel is hidden while neither address is set; its rows still carry the "set it" label
        // and the click that opens the common-address page.
        assertEquals(View.GONE, home.findViewById(R.id.home_work_panel).getVisibility());
        // Both rows keep their "去设置" label while the panel is hidden.
        assertEquals("去设置", ((TextView) home.findViewById(R.id.item_home_time)).getText().toString());
        assertEquals("去设置", ((TextView) home.findViewById(R.id.item_work_time)).getText().toString());

        clickAndRunTask(home.findViewById(R.id.input_layout_home));
        assertEquals(AutoCommonAddrSearchPage.class.getName(), latestPage());
        // The address page is told it was opened from the home row through the "from" argument.
        assertEquals("home", topPageArgs(home).getString("from"));
    }

    @Test
    public void savedHomeShowsOnlyTheHomeCardAndATapPlansTheRouteThere() {
        Point here = new Point(0, 0);
        // The point is final so the anonymous Runnable can fill it in; the test later reads the
        // coordinates that the Runnable set.
        final Point homePoint = new Point(0, 0);
        MapsActivity home = HomeScreenStarter.start(new Runnable() {
            @Override
            public void run() {
                LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
                // about 5 km east of the current position
                homePoint.setIntX((int) loc.longitude + 5000);
                homePoint.setIntY((int) loc.latitude);
                // Only a home address is saved, which is why the work row below must stay hidden
                // while the panel shows.
                AddressShortcutManager.getInstance().setHomeAddress("Garden Court",
                        CoordinateUtil.pointToGeoString(homePoint), "uid-home");
            }
        });
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_work_panel).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.input_layout_home).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.input_layout_work).getVisibility());

        clickAndRunTask(home.findViewById(R.id.input_layout_home));
        assertEquals(AutoCarResultPage.class.getName(), latestPage());
        // The route result page is opened with entryType 30, and the route search end node must
        // match the saved home point exactly.
        assertEquals(30, topPageArgs(home).getInt("entryType"));
        CommonSearchNode end = RouteSearchController.getInstance().getRouteSearchParam().mEndNode;
        assertEquals(homePoint.getIntX(), end.pt.getIntX());
        assertEquals(homePoint.getIntY(), end.pt.getIntY());
    }

    @Test
    public void savedHomeCardShowsTheTravelTimeAndTrafficBarOfItsRoute() {
        MapsActivity home = HomeScreenStarter.start(new Runnable() {
            @Override
            public void run() {
                LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
                // Same placement as the previous test: 5000 units east of the current fix, at the
                // same latitude.
                Point homePoint = new Point((int) loc.longitude + 5000, (int) loc.latitude);
                AddressShortcutManager.getInstance().setHomeAddress("Garden Court",
                        CoordinateUtil.pointToGeoString(homePoint), "uid-home");
            }
        });
        // the route is measured on a worker thread: give it real time to report
        for (int i = 0; i < 20 && !((TextView) home.findViewById(R.id.item_home_time)).getText().toString()
                .contains("分钟"); i++) {
            // Each round advances the main looper's clock by 50 ms and waits up to 50 ms for new
            // messages. The loop stops once the time text contains "分钟", or after 20 rounds, and
            // the assertion then reports any missing result.
            ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
            looper.idleFor(50, TimeUnit.MILLISECONDS);
            looper.poll(50);
        }
        // about 3.8 km at the engine's average speed
        assertEquals(" 约5分钟", ((TextView) home.findViewById(R.id.item_home_time)).getText().toString());
        // The traffic bar is shown together with the travel time for the same route.
        assertEquals(View.VISIBLE, home.findViewById(R.id.item_home_multicolor).getVisibility());
    }
}
