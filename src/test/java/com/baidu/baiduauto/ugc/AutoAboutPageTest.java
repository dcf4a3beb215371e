/*
 * Reaches the about page through the home activity: avatar, then the grid tile at index 5, then
 * the row that AutoSettingPageTest.row finds by its label. One test reads the version label and
 * follows the privacy terms link into a web page and back. The other counts VersionUpdateEvent
 * posts to show that two quick taps on the check button start only one check, whose result shows
 * as a toast once the main looper runs.
 */
package com.baidu.baiduauto.ugc;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.common.update.VersionUpdateEvent;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.util.BMEventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoAboutPageTest {

    @Test
    public void aboutShowsTheVersionAndOpensTheTermsPages() {
        MapsActivity home = HomeScreenStarter.start();
        tap(home.findViewById(R.id.user_head_portrait));
        android.support.v7.widget.RecyclerView grid = home.findViewById(R.id.recycler_view);
        // Index 5 is the sixth child of the grid, so the test depends on the tile order of the
        // user centre grid.
        tap(grid.getChildAt(5).findViewById(R.id.item_linear));
        tap(AutoSettingPageTest.row(home, "关于"));

        assertEquals("Android -10.10.11.875",
                ((TextView) home.findViewById(R.id.set_about_version)).getText().toString());

        tap(home.findViewById(R.id.privacy_terms));
        // The page change is checked three ways: the task manager's latest record names the web
        // page, the top page carries the address as its webview_url argument, and the WebView
        // shadow reports that address as loaded.
        assertEquals(AutoWebPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        Bundle args = ((BasePage) home.getPageStack().peek()).getPageArguments();
        assertEquals("https://maps.example/zt/client/privacycatalog/index.html", args.getString("webview_url"));
        WebView web = home.findViewById(R.id.terms_webview);
        assertEquals("https://maps.example/zt/client/privacycatalog/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) home.findViewById(R.id.title)).getText().toString());

        // The left title button brings back the about page, so the terms page was pushed over it
        // rather than replacing it.
        tap(home.findViewById(R.id.title_btn_left));
        assertEquals(AutoAboutPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }

    @Test
    public void theStartChecksSilentlyAndTheAboutButtonShowsTheAnswer() {
        MapsActivity home = HomeScreenStarter.launch(null).get();
        // Launching runs an update check at start, and no toast appears for it.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        tap(home.findViewById(R.id.user_head_portrait));
        android.support.v7.widget.RecyclerView grid = home.findViewById(R.id.recycler_view);
        tap(grid.getChildAt(5).findViewById(R.id.item_linear));
        tap(AutoSettingPageTest.row(home, "关于"));
        View check = home.findViewById(R.id.check_version_update);
        assertEquals(View.VISIBLE, check.getVisibility());
        // A second tap while the first check runs asks for no other check.
        final int[] asked = {0};
        BMEventBus.OnEvent counter = new BMEventBus.OnEvent() {
            @Override
            public void onEvent(Object event) {
                asked[0]++;
            }
        };
        // The counter is registered only around the two clicks and removed before the assertion,
        // so events posted later cannot change the count.
        BMEventBus.getInstance().regist(counter, VersionUpdateEvent.class);
        check.performClick();
        check.performClick();
        BMEventBus.getInstance().unregist(counter);
        assertEquals(1, asked[0]);
        // The answer to the check is posted to the main looper, so the toast exists only after the
        // looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals("您目前的版本已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
