package com.baidu.baidumaps.entry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.hicar.HiCarUriEntryTest;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.autonotify.StatusBroadcastTest;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** URLs another app sends to the car map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class EntryControllerTest {
    @Test
    public void directionPlansTheRouteOnTheCarResultPage() {
        ActivityController<MapsActivity> c = HomeScreenStarter.launch(null);
        // The query is URL-encoded; %20 decodes to the space in the title asserted below.
        c.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/direction?query=Garden%20Court&location=" + HiCarUriEntryTest.east())));
        HiCarUriEntryTest.settle();
        assertEquals(AutoCarResultPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        assertEquals("Garden Court", ((TextView) c.get().findViewById(R.id.title)).getText().toString());
        // The distance of the first route comes from the route planned to the east() location.
        assertEquals("3.8公里", ((TextView) c.get().findViewById(R.id.route_1).findViewById(R.id.distance)).getText().toString());
    }

    private static void navi(ActivityController<MapsActivity> c, String place, String location) {
        // Reset before every request, so each navi call starts from the same lastStartTime
        // whatever guidance came before.
        NaviManager.getInstance().lastStartTime = 0;
        c.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/navi?query=" + place + "&location=" + location)));
        HiCarUriEntryTest.settle();
        // the disclaimer's agree
        HomeScreenStarter.tap(((ViewGroup) ((BasePage) c.get().getPageStack().peek()).getView()).getChildAt(1));
    }

    /** A new place during guidance: the running guidance ends and, once agreed, the new one shows its page. */
    @Test
    public void naviDuringGuidanceEndsItAndGuidesAgain() throws Exception {
        ActivityController<MapsActivity> c = HomeScreenStarter.launch(null);
        navi(c, "Garden%20Court", HiCarUriEntryTest.east());
        // The second place is given as raw coordinates instead of east().
        navi(c, "Harbour%20Office", "12960000,4830000");
        assertEquals(BNRouteGuideFragment.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        assertEquals("Harbour Office", ((TextView) c.get().findViewById(com.baidu.navisdk.R.id.bnav_rg_sg_go_where_info)).getText().toString());
        // the map, the result page and the new guidance: the old guidance page is gone
        assertEquals(3, TaskManagerFactory.getTaskManager().getHistoryRecords().size());
        // One NAVI_END comes from the replaced guidance, and there are two NAVI_START, one for
        // each navi call, as recorded by StatusBroadcastTest.notified().
        assertEquals(1, Collections.frequency(StatusBroadcastTest.notified(), "NAVI_END"));
        assertEquals(2, Collections.frequency(StatusBroadcastTest.notified(), "NAVI_START"));
    }
}
