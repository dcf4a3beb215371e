package com.baidu.navisdk.ui.hicar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HiCarBroadCastReceiverTest {

    @After
    public void tearDown() {
        BaiduNaviManager.getInstance().stopGuidance();
        RouteGuideController.hiCarConnected = false;
    }

    /** Sends the broadcast as the HiCar host or the car system does; the manifest receiver takes it. */
    private static void send(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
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
        BaiduNaviManager navi = BaiduNaviManager.getInstance();
        navi.routePlan(Arrays.asList(new double[] {12958000, 4825000}, new double[] {12963000, 4825000}),
                Arrays.asList("start", "end"), Arrays.asList("", ""), 1);

        send("com.baidu.BaiduMap.auto.GO_NAVI");
        assertTrue(navi.isNavigating());
        // already guiding: a repeated request does nothing
        send("com.baidu.BaiduMap.auto.GO_NAVI");
        assertTrue(navi.isNavigating());

        send("com.huawei.hicar.ACTION_HICAR_STARTED");
        send("com.baidu.BaiduMap.auto.QUIT_NAVI");
        assertFalse(navi.isNavigating());
        // quitting guidance keeps the car connected
        assertTrue(RouteGuideController.hiCarConnected);
    }
}
