/*
 * Checks the car settings page reached from the home avatar and the sixth user-centre tile.
 * Navigation is judged by the name of the task manager's latest page record. row finds a visible,
 * clickable row by its text and is also used by the privacy test. One test covers the logged-out
 * state and the terms overlay, which opens and closes without leaving the page. The other test
 * opens each sub-page, returning with back and an idle each time, and finally leaves settings for
 * the user centre.
 */
package com.baidu.baiduauto.ugc;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidunavis.ui.BNSettingPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoSettingPageTest {

    private static String latestPage() {
        // Name of the page in the task manager's most recent record, which is how each test tells
        // where a tap went.
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    /** The app's way in: the avatar on the home map, then the settings tile of the user centre. */
    private static MapsActivity openSettings() {
        MapsActivity home = HomeScreenStarter.start();
        tap(home.findViewById(R.id.user_head_portrait));
        android.support.v7.widget.RecyclerView grid = home.findViewById(R.id.recycler_view);
        tap(grid.getChildAt(5).findViewById(R.id.item_linear));
        return home;
    }

    /** The shown row that carries the text (the clickable view holding it). */
    static View row(MapsActivity home, String text) {
        ArrayList<View> found = new ArrayList<View>();
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Only shown matches count, so views on pages kept below the top one are passed over.
            if (v.isShown()) {
                View r = v;
                while (!r.isClickable()) {
                    r = (View) r.getParent();
                }
                return r;
            }
        }
        return null;
    }

    @Test
    public void loggedOutSettingsHideLogoutAndShowTheTermsOverlayUntilItsBack() {
        MapsActivity home = openSettings();
        assertEquals(AutoSettingPage.class.getName(), latestPage());
        // Logged out, the logout row is absent and the block with id rela_zhonguyan is hidden.
        assertEquals(null, row(home, "退出登录"));
        assertEquals(View.GONE, home.findViewById(R.id.rela_zhonguyan).getVisibility());

        View overlay = home.findViewById(R.id.terms_webview_container);
        assertEquals(View.GONE, overlay.getVisibility());
        tap(row(home, "条款与协议"));
        // The terms row does not open a page; it makes the overlay on the settings page visible
        // and loads the terms page into its web view.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        WebView web = home.findViewById(R.id.terms_webview);
        assertEquals("https://maps.example/zt/client/chejing/", shadowOf(web).getLastLoadedUrl());

        // The title's left button only hides the overlay, and the latest record stays on the
        // settings page.
        tap(home.findViewById(R.id.title_btn_left));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(AutoSettingPage.class.getName(), latestPage());
    }

    @Test
    public void rowsOpenNavigationPrivacyAndAboutPagesAndBackLeaves() {
        MapsActivity home = openSettings();
        tap(row(home, "隐私设置"));
        assertEquals(AutoPrivacySettingPage.class.getName(), latestPage());
        // Back with an idle returns to settings before the next row is looked up.
        home.onBackPressed();
        ShadowLooper.idleMainLooper();

        tap(row(home, "关于"));
        assertEquals(AutoAboutPage.class.getName(), latestPage());
        home.onBackPressed();
        ShadowLooper.idleMainLooper();

        tap(row(home, "导航设置"));
        assertEquals(BNSettingPage.class.getName(), latestPage());
        home.onBackPressed();
        ShadowLooper.idleMainLooper();

        // The back row leaves settings itself. The stack check confirms the settings page is no
        // longer on top, beyond the latest record naming the user page.
        tap(row(home, "返回"));
        assertEquals(AutoUserPage.class.getName(), latestPage());
        assertFalse(home.getPageStack().peek() instanceof AutoSettingPage);
    }
}
