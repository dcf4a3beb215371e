/*
 * Robolectric tests for HiCarMapsActivity, which open builds from an intent, makes visible, idles
 * and then hands to HomeScreenStarter. setUp resets HomeScreenStarter before each test. tearDown
 * stops any guidance a test started, because BaiduNaviManager is a singleton. The tests cover
 * which launches push HiCarMapFramePage, how new intents are filtered while guidance runs, and how
 * destroying the activity detaches the shared map view and clears the task history.
 */
package com.baidu.hicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.hicar.base.HiCarMapFramePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HiCarMapsActivityTest {

    @Before
    public void setUp() {
        HomeScreenStarter.reset();
    }

    @After
    public void tearDown() {
        BaiduNaviManager.getInstance().stopGuidance();
    }

    private static ActivityController<HiCarMapsActivity> open(Intent intent) {
        ActivityController<HiCarMapsActivity> c = Robolectric.buildActivity(HiCarMapsActivity.class, intent).setup().visible();
        ShadowLooper.idleMainLooper();
        // Registered only after the looper idles, so the activity's start-up work has already run.
        HomeScreenStarter.launched(c);
        return c;
    }

    @Test
    public void theHiCarMapActionOpensTheMapPageUnlessItComesFromTheNewUserGuide() {
        HiCarMapsActivity maps = open(new Intent(HiCarMapsActivity.HICAR_FLAG)).get();
        // The plain action leaves the map frame page on top of the stack.
        assertEquals(HiCarMapFramePage.class, maps.getPageStack().peek().getClass());

        // The task manager is destroyed between launches so the second activity starts with no
        // history; with the from_new_user extra, no page is pushed.
        TaskManagerFactory.getTaskManager().destroy();
        HiCarMapsActivity guided = open(new Intent(HiCarMapsActivity.HICAR_FLAG).putExtra("from_new_user", true)).get();
        assertTrue(guided.getPageStack().isEmpty());
    }

    @Test
    public void duringGuidanceOnlyNavigationRequestsAreTakenAndCommonAddressesAreRefused() {
        ActivityController<HiCarMapsActivity> c = open(new Intent(HiCarMapsActivity.HICAR_FLAG));
        BaiduNaviManager navi = BaiduNaviManager.getInstance();
        // Plans a route from two points with names and empty strings; guidance has to start for
        // the intent filtering to apply.
        navi.routePlan(Arrays.asList(new double[] {12958000, 4825000}, new double[] {12963000, 4825000}),
                Arrays.asList("start", "end"), Arrays.asList("", ""), 1);
        assertTrue(navi.startGuidance());

        Intent commonAddr = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://hdhicarmap/commonaddr?type=home"));
        // During guidance the common-address link is refused with a toast, and the activity keeps
        // its original intent.
        c.newIntent(commonAddr);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_addr_open_api_error_toast),
                ShadowToast.getTextOfLatestToast());
        assertEquals(HiCarMapsActivity.HICAR_FLAG, c.get().getIntent().getAction());

        Intent naviRequest = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://hdhicarmap/navi?location=1,2"));
        c.newIntent(naviRequest);
        // A navigation link is accepted and becomes the activity's intent.
        assertEquals(naviRequest.getData(), c.get().getIntent().getData());
    }

    @Test
    public void closingTheHiCarMapGivesUpTheMapView() {
        ActivityController<HiCarMapsActivity> c = open(new Intent(HiCarMapsActivity.HICAR_FLAG));
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // The map view comes from a shared factory, and while the activity is open it sits inside
        // this activity's map container.
        assertSame(c.get().findViewById(R.id.map_container), mapView.getParent());

        c.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // After destroy and an idle the view has no parent, and the task history is empty.
        assertNull(mapView.getParent());
        assertTrue(TaskManagerFactory.getTaskManager().getHistoryRecords().isEmpty());
    }
}
