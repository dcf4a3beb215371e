package com.baidu.baidumaps.entry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.hicar.HiCarUriEntryTest;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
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
        c.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/direction?query=Garden%20Court&location=" + HiCarUriEntryTest.east())));
        HiCarUriEntryTest.settle();
        assertEquals(AutoCarResultPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        assertEquals("Garden Court", ((TextView) c.get().findViewById(R.id.title)).getText().toString());
        assertEquals("3.8公里", ((TextView) c.get().findViewById(R.id.route_1).findViewById(R.id.distance)).getText().toString());
    }
}
