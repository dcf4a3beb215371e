/*
 * Starts the HiCar activity with a home or company address saved a fixed offset from the current
 * location, taps the matching shortcut, and lets the posted route plan settle before it checks the
 * result page. Every tap that plans a route is followed by settle(). planHome() bundles these
 * steps for the two tests of the function button. Both tests expect that button to open the
 * navigation declaration dialog. Agreeing starts guidance; disagreeing leaves the result page on
 * top.
 */
package com.baidu.hicar.route.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.hicar.HiCarMapsActivity;
import com.baidu.hicar.HiCarStarter;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HiCarRouteResultPageTest {

    /** Runs the main looper while giving the route plan, posted from a worker thread, real time. */
    static void settle() {
        // The cast only works when Robolectric runs the main looper in paused mode; idleFor and
        // poll exist only on that shadow.
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Twenty rounds, each of 50 ms of looper clock plus a real wait of up to 50 ms, give the
        // worker about a second on both clocks to post its plan.
        for (int i = 0; i < 20; i++) {
            looper.idleFor(50, TimeUnit.MILLISECONDS);
            looper.poll(50);
        }
        // A last idle runs whatever the final round posted.
        looper.idle();
    }

    /**
     * Takes the current location, truncates its longitude and latitude to int, adds metres to the
     * x value only, and returns the result as a geo string.
     */
    static String geoEast(int metres) {
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        Point p = new Point(0, 0);
        p.setIntX((int) loc.longitude + metres);
        p.setIntY((int) loc.latitude);
        return CoordinateUtil.pointToGeoString(p);
    }

    static String text(HiCarMapsActivity maps, int parentId, int id) {
        return ((TextView) maps.findViewById(parentId).findViewById(id)).getText().toString();
    }

    @Test
    public void workEntryPlansTheRouteOnTheHiCarResultPage() {
        // The address is saved from the runnable handed to the start, so it is in place by the
        // time the work entry is tapped.
        HiCarMapsActivity maps = HiCarStarter.start(new Runnable() {
            @Override
            public void run() {
                AddressShortcutManager.getInstance().setCompanyAddress("Harbour Office", geoEast(5000), "uid-work");
            }
        });
        // Tapping the work entry plans a route to the saved company address; settle() waits for
        // that plan to arrive.
        HomeScreenStarter.tap(maps.findViewById(R.id.input_layout_work));
        settle();
        assertEquals(HiCarRouteResultPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // The end title shows the name passed to setCompanyAddress.
        assertEquals("Harbour Office", ((TextView) maps.findViewById(R.id.title_end)).getText().toString());
        // Time and distance are compared as exact strings, so they depend on the route planned for
        // the fixed 5000 offset.
        assertEquals("6分钟", text(maps, R.id.route_1, R.id.time));
        assertEquals("3.8公里", text(maps, R.id.route_1, R.id.distance));
    }

    /**
     * Saves a home address and plans to it the same way the work test does, then returns the
     * activity with the result page on top.
     */
    private static HiCarMapsActivity planHome() {
        HiCarMapsActivity maps = HiCarStarter.start(new Runnable() {
            @Override
            public void run() {
                AddressShortcutManager.getInstance().setHomeAddress("Garden Court", geoEast(5000), "uid-home");
            }
        });
        HomeScreenStarter.tap(maps.findViewById(R.id.input_layout_home));
        settle();
        return maps;
    }

    @Test
    public void startAsksWithTheHiCarDeclarationThenGuides() {
        HiCarMapsActivity maps = planHome();
        // Tapping the function button on the result page brings up the declaration dialog instead
        // of starting guidance at once.
        HomeScreenStarter.tap(maps.findViewById(R.id.route_function_btn_container));
        Dialog declare = ShadowDialog.getLatestDialog();
        assertTrue(declare instanceof HicarBNPhoneDeclareDialog);
        assertTrue(declare.isShowing());

        // Agreeing closes the dialog and leaves the navigation manager navigating.
        HomeScreenStarter.tap(declare.findViewById(R.id.bnav_declare_agree));
        assertFalse(declare.isShowing());
        assertTrue(NaviManager.getInstance().isNavigating());
    }

    @Test
    public void disagreeingClosesTheDeclarationWithoutGuidance() {
        HiCarMapsActivity maps = planHome();
        HomeScreenStarter.tap(maps.findViewById(R.id.route_function_btn_container));
        Dialog declare = ShadowDialog.getLatestDialog();
        // Disagreeing also closes the dialog but starts nothing, so the latest record is still the
        // result page.
        HomeScreenStarter.tap(declare.findViewById(R.id.bnav_declare_disagree));
        assertFalse(declare.isShowing());
        assertEquals(HiCarRouteResultPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }
}
