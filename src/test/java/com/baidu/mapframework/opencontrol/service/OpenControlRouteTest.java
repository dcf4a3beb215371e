/*
 * Drives route and guidance commands through OpenControlServiceTest.send, then checks the app's
 * own state directly: the top page record, the route count, the route search parameters, the
 * navigation end node and the guidance settings. Each test starts from a freshly launched home
 * map, and the services that start asked for are drained first, so the reply lookup only sees what
 * the command caused. Route commands answer before planning has finished, so awaitRoutes polls
 * until the result page is on top and holds a route.
 */
package com.baidu.mapframework.opencontrol.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.baiduauto.route.AutoNavEndingPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.mapframework.common.search.CommonSearchParam;
import java.util.concurrent.TimeUnit;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * Route and guidance commands sent to the open-control service as a head unit does (see
 * OpenControlServiceTest): they open the route result page and act on the guidance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class OpenControlRouteTest {

    private ActivityController<MapsActivity> maps;

    @Before
    public void startHomeMap() {
        maps = HomeScreenStarter.launch(null);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Empties Robolectric's queue of started services; getNextStartedService removes one entry
        // per call, so the loop ends once the queue is empty and the later reply search starts
        // clean.
        while (app.getNextStartedService() != null) {
            // drops the services the start itself asked for
        }
    }

    private static String topPage() {
        // Page name of the newest record in the task manager, compared with class names to tell
        // which page is in front.
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    /** Lets the route plan come back and the result page show it. */
    private static void awaitRoutes() throws InterruptedException {
        // Polls at most 50 rounds, idling the main looper and sleeping 20 ms each, so about one
        // second in all. It stops once at least one route exists and the result page is on top.
        // The asserts after the loop then fail showing the page or count that was reached.
        for (int i = 0; i < 50 && (CarRouteUtils.getRoutesCount2() == 0
                || !AutoCarResultPage.class.getName().equals(topPage())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(AutoCarResultPage.class.getName(), topPage());
        // Exactly one route is expected from the plans these tests request.
        assertEquals(1, CarRouteUtils.getRoutesCount2());
    }

    @Test
    public void navToLocOpensTheResultPageRoutedToThePoint() throws Exception {
        // navToLoc takes a longitude/latitude pair plus a destination name; code 0 is the success
        // answer, and the name must become the navigation end node's name.
        assertEquals(0, OpenControlServiceTest.send("{\"method\":\"navToLoc\",\"param\":{\"longitude\":116.40,\"latitude\":39.91,"
                + "\"destName\":\"某点\",\"prefer\":2}}").getInt("code"));
        awaitRoutes();
        assertEquals("某点", NaviAppManager.getInstance().getEndNode().name);
    }

    @Test
    public void routePlanningByTheEndNameAloneRoutesToThatPlace() throws Exception {
        JSONObject planned = OpenControlServiceTest.send("{\"method\":\"mapRoutePlanning\",\"param\":{\"end_name\":\"北京西站\"}}");
        // The whole reply is the failure message, so a wrong code shows what the service answered.
        assertEquals(planned.toString(), 0, planned.getInt("code"));
        awaitRoutes();
        assertEquals("北京西站", NaviAppManager.getInstance().getEndNode().name);
    }

    @Test
    public void routePlanningWithCoordinatesRoutesThroughThemAndGuidanceCommandsAct() throws Exception {
        // without an end name the map coordinates apply as given
        JSONObject planned = OpenControlServiceTest.send("{\"method\":\"mapRoutePlanning\",\"param\":{\"start_x\":12947000,"
                + "\"start_y\":4831000,\"vin_one_x\":12954000,\"vin_one_y\":4828000,\"end_x\":12961000,\"end_y\":4824000}}");
        assertEquals(planned.toString(), 0, planned.getInt("code"));
        // The search parameters are read right after the reply, before awaitRoutes, so the command
        // itself must have stored them. The end x is kept as given, and the single vin_one point
        // becomes one through node.
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        assertEquals(12961000, param.mEndNode.pt.getDoubleX(), 0);
        assertEquals(1, param.mThroughNodes.size());
        awaitRoutes();

        // switchRoute previews a route of the page; selectNav is the guidance's own choice, which has one route
        JSONObject switched = OpenControlServiceTest.send("{\"method\":\"switchRoute\",\"param\":{\"index\":0}}");
        assertEquals(switched.toString(), 0, switched.getInt("code"));
        assertEquals(2, OpenControlServiceTest.send("{\"method\":\"selectNav\",\"param\":{\"index\":0}}").getInt("code"));
        // switchTo2D with is2d true must leave map mode 2 in the navigation settings.
        assertEquals(0, OpenControlServiceTest.send("{\"method\":\"switchTo2D\",\"param\":{\"is2d\":true}}").getInt("code"));
        assertEquals(2, BNSettingManager.getMapMode());

        BaiduNaviManager navi = BaiduNaviManager.getInstance();
        // Guidance is started directly rather than by command, so that nextTurnDistance has a
        // running guidance to read; its answer must equal getRemainDistance as a string.
        assertTrue(navi.startGuidance());
        int remain = navi.getRemainDistance();
        assertEquals(String.valueOf(remain), OpenControlServiceTest.send("{\"method\":\"nextTurnDistance\"}")
                .getJSONObject("result").getString("value"));
        assertEquals(0, OpenControlServiceTest.send("{\"method\":\"exitNav\"}").getInt("code"));
        // Runs main-thread work due within the next 1.6 s, then polls up to 50 rounds of 20 ms for
        // the ending page to reach the top.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 50 && !AutoNavEndingPage.class.getName().equals(topPage()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(navi.isNavigating());
        // the guidance page has closed where its own quit leads
        assertEquals(AutoNavEndingPage.class.getName(), topPage());
    }
}
