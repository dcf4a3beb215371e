/*
 * Opens the home map and records the map controller's theme and scene. It then navigates to the
 * local restriction page with key_entry 5 and checks the page's own values while it is on top.
 * Tapping back must restore the recorded values on the same controller.
 */
package com.baidu.mapframework.app.fpstack;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidunavis.modules.locallimit.NavLocalLimitPage;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MapController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BasePageTest {

    @Test
    public void aPageDrawsTheMapInItsThemeWhileOnTopAndGivesItBack() {
        MapsActivity home = HomeScreenStarter.start();
        MapController map = MapViewFactory.getInstance().getMapView().getController();
        // Recorded before navigating, so the back check compares against whatever the home page
        // had instead of fixed numbers.
        int theme = map.getMapTheme();
        int scene = map.getMapScene();
        Bundle args = new Bundle();
        args.putInt("key_entry", 5);
        TaskManagerFactory.getTaskManager().navigateTo(home, NavLocalLimitPage.class.getName(), args);
        // The navigation is queued on the main looper, so the looper is idled before the map is
        // read.
        ShadowLooper.idleMainLooper();
        // the restriction page asks for theme 1 and scene 2
        assertEquals(1, map.getMapTheme());
        assertEquals(2, map.getMapScene());

        // Back pops the restriction page, and the map must return to the theme and scene recorded
        // before it opened.
        HomeScreenStarter.tap(home.findViewById(R.id.btn_back));
        assertEquals(theme, map.getMapTheme());
        assertEquals(scene, map.getMapScene());
    }
}
