/*
 * notified() reads every broadcast Robolectric has recorded for the application and keeps those
 * with a NOTIFY action. It turns each one's JSON content into "method" or "method=result", so the
 * tests can assert on the order and number of these strings. Broadcasts pile up during a test, so
 * each check counts over everything sent so far; that is why the ends are checked with a frequency
 * of exactly one. After every test the open-control manager is reset and released so its page
 * handlers do not reach the next test.
 */
package com.baidu.mapframework.autonotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.baidunavis.model.NaviPoint;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.opencontrol.service.OpenControlServiceTest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Status broadcasts to the head unit: a route planned from the open-control service, the guidance
 * started on its result page, each end of guidance (by the service or the guidance page's quit) and
 * each going to the background and back send their NOTIFY broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class StatusBroadcastTest {

    /** The "method" of each NOTIFY broadcast sent so far, with its result when it has one. */
    public static List<String> notified() throws Exception {
        List<String> methods = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Null actions are skipped before startsWith; only actions under the NOTIFY prefix are
            // parsed.
            if (intent.getAction() != null && intent.getAction().startsWith("com.baidu.map.auto.NOTIFY.")) {
                // The content extra must be JSON with a method field; anything else throws and
                // fails the test.
                JSONObject content = new JSONObject(intent.getStringExtra("content"));
                // For example, content {"method":"ROUTE_COUNT","result":"1"} gives ROUTE_COUNT=1,
                // and content without a result gives just the method.
                methods.add(content.getString("method")
                        + (content.has("result") ? "=" + content.getString("result") : ""));
            }
        }
        return methods;
    }

    @After
    public void dropPageHandlers() {
        // Both calls run after every test, whether it passed or failed.
        OpenControlManager.getInstance().reset();
        OpenControlManager.getInstance().release();
    }

    @Test
    public void routePlanAndGuidanceStartAndEndAreBroadcast() throws Exception {
        MapsActivity home = HomeScreenStarter.start();
        // Sends the navToLoc request through the open-control service's test helper, the way the
        // head unit would.
        OpenControlServiceTest.send("{\"method\":\"navToLoc\",\"param\":{\"longitude\":116.40,\"latitude\":39.91,\"destName\":\"某点\"}}");
        // Planning finishes on another thread, so the loop tries up to 50 times, idling the main
        // looper and sleeping 20 ms each time (about one second), until ROUTE_COUNT=1 shows up.
        for (int i = 0; i < 50 && !notified().contains("ROUTE_COUNT=1"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        List<String> route = notified();
        // The collected list is the failure message, so a failure shows every method that was
        // sent.
        assertTrue(route.toString(), route.indexOf("ROUTE_START") < route.indexOf("ROUTE_END"));
        assertTrue(route.toString(), route.contains("ROUTE_COUNT=1"));

        OpenControlServiceTest.send("{\"method\":\"enterNav\"}");
        // Gives the enter request 1.5 s of looper time to open the page with the disclaimer.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // guidance starts once the disclaimer is agreed
        HomeScreenStarter.tap(((ViewGroup) ((BasePage) home.getPageStack().peek()).getView()).getChildAt(1));
        // The tap above hits child 1 of the top page's root view; after it, guidance must be
        // running and NAVI_START sent.
        assertTrue(BaiduNaviManager.getInstance().isNavigating());
        assertTrue(notified().contains("NAVI_START"));

        OpenControlServiceTest.send("{\"method\":\"exitNav\"}");
        // Gives the exit 1.6 s of looper time, then polls the same way as for the route until
        // NAVI_END arrives.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 50 && !notified().contains("NAVI_END"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Exactly one NAVI_END, so the end of guidance through the service is broadcast only once.
        assertEquals(1, Collections.frequency(notified(), "NAVI_END"));
    }

    @Test
    public void quittingOnTheGuidancePageBroadcastsTheEndOnce() throws Exception {
        MapsActivity home = HomeScreenStarter.start();
        NaviAppManager app = NaviAppManager.getInstance();
        // Launches guidance directly between two fixed points, without going through a route page.
        NaviManager.getInstance().launchNavi(app.createNode(new NaviPoint(116.39, 39.90), "起点", ""),
                app.createNode(new NaviPoint(116.48, 39.99), "终点", ""), null, 1, 15, 120, 1, 0, null);
        ShadowLooper.idleMainLooper();
        assertTrue(notified().contains("NAVI_START"));

        HomeScreenStarter.tap(home.findViewById(com.baidu.navisdk.R.id.bnav_rg_quit));
        // A quit on the guidance page must add exactly one NAVI_END.
        assertEquals(1, Collections.frequency(notified(), "NAVI_END"));
    }

    @Test
    public void goingToTheBackgroundAndBackIsBroadcastOnceEach() throws Exception {
        // launch returns the activity controller so the test can drive the lifecycle itself.
        ActivityController<MapsActivity> maps = HomeScreenStarter.launch(null);
        // Pause then stop sends the activity to the background; restart then resume below brings
        // it back, and each move must add exactly one broadcast.
        maps.pause().stop();
        assertEquals(1, Collections.frequency(notified(), "map_backgound"));
        maps.restart().resume();
        assertEquals(1, Collections.frequency(notified(), "map_foreground"));
    }
}
