/*
 * Robolectric tests that drive the HiCar receiver with app-wide broadcasts, then check
 * RouteGuideController's static connection flag, whether guidance is running and which page tops
 * the page stack. tearDown stops guidance and clears the flag after each test, because both are
 * held outside the test instance and would otherwise carry into the next test.
 */
package com.baidu.navisdk.ui.hicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.baidu.baiduauto.route.AutoNavEndingPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.baidunavis.model.NaviPoint;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HiCarBroadCastReceiverTest {

    @After
    public void tearDown() {
        BaiduNaviManager.getInstance().stopGuidance();
        RouteGuideController.hiCarConnected = false;
    }

    /** Sends the broadcast as the HiCar host or the car system does; the manifest receiver takes it. */
    private static void send(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        // Broadcast receivers run on the main looper, so idling it lets their effects land before
        // send returns.
        ShadowLooper.idleMainLooper();
    }

    private static String topPage() {
        // The latest record's page name is the page currently on top of the stack.
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    @Test
    public void hiCarStartConnectsAndStopDisconnects() {
        send("com.huawei.hicar.ACTION_HICAR_STARTED");
        assertTrue(RouteGuideController.hiCarConnected);

        send("com.huawei.hicar.ACTION_HICAR_STOPPED");
        assertFalse(RouteGuideController.hiCarConnected);
    }

    @Test
    public void goNaviStartsGuidanceOnceAndQuitNaviEndsIt() {
        // Home screen first, then a route plan between two fixed points, so a route exists when
        // the go-navi broadcast arrives.
        HomeScreenStarter.start();
        BaiduNaviManager navi = BaiduNaviManager.getInstance();
        NaviAppManager app = NaviAppManager.getInstance();
        NaviManager.getInstance().startRoutePlan(app.createNode(new NaviPoint(12958000, 4825000), "起点", ""),
                app.createNode(new NaviPoint(12963000, 4825000), "家", ""), null, 1, 15, 120, 1, 0, null);

        send("com.baidu.BaiduMap.auto.GO_NAVI");
        assertTrue(navi.isNavigating());
        assertEquals(BNRouteGuideFragment.class.getName(), topPage());
        // Page record count taken before the repeat, to show that the second request pushes no
        // page.
        int pages = TaskManagerFactory.getTaskManager().getHistoryRecords().size();
        // already guiding: a repeated request does nothing
        send("com.baidu.BaiduMap.auto.GO_NAVI");
        assertEquals(pages, TaskManagerFactory.getTaskManager().getHistoryRecords().size());

        // Connects first so the end of the test can show that quitting guidance leaves the flag
        // set.
        send("com.huawei.hicar.ACTION_HICAR_STARTED");
        send("com.baidu.BaiduMap.auto.QUIT_NAVI");
        assertFalse(navi.isNavigating());
        // the guidance page closes where its own quit leads
        assertEquals(AutoNavEndingPage.class.getName(), topPage());
        // quitting guidance keeps the car connected
        assertTrue(RouteGuideController.hiCarConnected);
    }
}
