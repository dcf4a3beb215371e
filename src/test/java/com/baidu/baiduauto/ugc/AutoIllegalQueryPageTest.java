/*
 * Opens the violation query web page through the task manager the way the user centre does for a
 * signed-in user, then checks the address the WebView loaded. It then presses back and expects the
 * map frame page to be the task manager's latest record.
 */
package com.baidu.baiduauto.ugc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoIllegalQueryPageTest {

    @Test
    public void pageLoadsTheViolationQueryAndBackWithoutHistoryLeavesIt() {
        MapsActivity home = HomeScreenStarter.start();
        // Opened the way the user centre opens it for a signed-in user.
        TaskManagerFactory.getTaskManager().navigateTo(home, AutoIllegalQueryPage.class.getName(), new Bundle());
        // The idle lets the page build its view and start the WebView load before the shadow is
        // read.
        ShadowLooper.idleMainLooper();
        WebView web = home.findViewById(R.id.WebView_webshell);
        assertEquals("https://client.maps.example/violationV2/weizhang_map/search.html?force=carMap",
                shadowOf(web).getLastLoadedUrl());

        // The WebView has loaded a single address and has no history to go back through, so back
        // leaves the page.
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("com.baidu.baidumaps.base.MapFramePage",
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }
}
