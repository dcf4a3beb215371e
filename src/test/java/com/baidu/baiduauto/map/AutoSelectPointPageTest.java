/*
 * Tests for the map point picker, reached by tapping the home search box and then the route search
 * page's map-pick container. The picker shows the reverse-geocoded address of the map centre.
 * Confirm returns to the search page, whose backward arguments then hold the point (ptx, pty), the
 * address, district, city, province and map level, plus the FROM_SELECT_POINT_PAGE flag. A drag
 * keeps the old address until the map settles, and only then is the new centre looked up. Back
 * returns to the search page with no pick.
 */
package com.baidu.baiduauto.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.searchcontrol.PoiData;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Picking a point on the map, opened from the route search page's map-pick button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoSelectPointPageTest {
    private MapsActivity home;
    private MapGLSurfaceView map;

    @Before
    public void openFromRouteSearch() {
        // The search model reads reverse-geocode replies in an AsyncTask; run it in place.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        home = HomeScreenStarter.start();
        HomeScreenStarter.tap(home.findViewById(R.id.tv_searchbox_home_text));
        map = MapViewFactory.getInstance().getMapView();
        HomeScreenStarter.tap(page().getView().findViewById(R.id.mapselect_container));
        // Every test therefore starts on the picker page and not on the search page.
        assertTrue(page() instanceof AutoSelectPointPage);
    }

    private BasePage page() {
        // The page on top of the activity's page stack, which changes as the tests confirm or go
        // back.
        return (BasePage) home.getPageStack().peek();
    }

    private String text(int id) {
        return ((TextView) page().getView().findViewById(id)).getText().toString();
    }

    private void touch(int action, float x, float y, long downTime) {
        // All events in one gesture share the same downTime, so the map reads them as a single
        // drag; only the event time is set to now.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        map.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch and is not touched again.
        event.recycle();
    }

    @Test
    public void showsTheAddressAtTheMapCentreAndConfirmHandsItBack() {
        String address = text(R.id.tv_add_title);
        assertFalse(address.isEmpty());
        // The title must have moved past the in-progress text to a real address.
        assertNotEquals("定位中...", address);
        assertTrue(text(R.id.tv_add_desc).endsWith("附近"));
        // The centre is read before confirming, because the bundle's coordinates are compared to
        // it within 0.5.
        MapStatus centre = map.getMapStatus();

        page().getView().findViewById(R.id.btn_comfirm).performClick();
        // The search page is on top again with the pick as its backward arguments; it goes on to
        // the car result page when it resumes.
        assertTrue(page() instanceof AutoRouteSearchPage);
        Bundle pick = page().getBackwardArguments();
        assertTrue(pick.getBoolean(AutoSelectPointPage.FROM_SELECT_POINT_PAGE));
        assertEquals(centre.centerPtX, pick.getDouble("ptx"), 0.5);
        assertEquals(centre.centerPtY, pick.getDouble("pty"), 0.5);
        assertEquals(address, pick.getString("address"));
        // The district is a prefix of the address, for example 东城区 in 东城区景山前街4号.
        assertTrue(address.startsWith(pick.getString("district")));
        assertEquals("北京市", pick.getString("cityName"));
        assertEquals("北京市", pick.getString("province"));
        // The level comes back as a float, so it is compared within 0.01.
        assertEquals(centre.level, pick.getFloat("map_level"), 0.01);
    }

    @Test
    public void aDragLooksUpTheNewCentreOnceTheMapSettles() {
        String before = text(R.id.tv_add_title);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 300, 270, down);
        // The moves run from x=320 to x=700 in steps of 20, which is 20 move events along y=270.
        for (int x = 320; x <= 700; x += 20) {
            touch(MotionEvent.ACTION_MOVE, x, 270, down);
        }
        touch(MotionEvent.ACTION_UP, 700, 270, down);
        // Idling runs only the tasks already due, without moving the clock, so no delayed lookup
        // can fire here.
        ShadowLooper.idleMainLooper();
        // The address shown belongs to the old centre until the drag has settled; the map glides
        // on and comes to rest at the palace museum.
        assertEquals(before, text(R.id.tv_add_title));
        MapStatus rest = map.getMapStatus();
        Point palace = PoiData.findByUid("3e9a01").point;
        // The centre is set to the palace point to stand in for where the glide ends.
        rest.centerPtX = palace.getIntX();
        rest.centerPtY = palace.getIntY();
        map.setMapStatus(rest);

        // Moving the clock on 500 ms lets the lookup after settling run, and its reply fills both
        // text views.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("东城区景山前街4号", text(R.id.tv_add_title));
        assertEquals("故宫博物院附近", text(R.id.tv_add_desc));

        page().getView().findViewById(R.id.btn_comfirm).performClick();
        Bundle pick = page().getBackwardArguments();
        // The pick now carries the palace point, not the centre the page opened on.
        assertEquals(palace.getIntX(), pick.getDouble("ptx"), 0.5);
        assertEquals(palace.getIntY(), pick.getDouble("pty"), 0.5);
        assertEquals("东城区景山前街4号", pick.getString("address"));
        assertEquals("东城区", pick.getString("district"));
    }

    @Test
    public void backReturnsWithoutAPick() {
        HomeScreenStarter.tap(page().getView().findViewById(R.id.btn_back));
        assertTrue(page() instanceof AutoRouteSearchPage);
        Bundle back = page().getBackwardArguments();
        // The search page gets either no backward arguments or ones without the pick flag.
        assertFalse(back != null && back.containsKey(AutoSelectPointPage.FROM_SELECT_POINT_PAGE));
        // The search page was built again and works as before: text brings up its confirm button.
        assertEquals(View.VISIBLE,
                page().getView().findViewById(R.id.auto_routesearch_rightlayout).getVisibility());
        ((android.widget.EditText) page().getView().findViewById(R.id.edittext_searchbox_search_input))
                .setText("故宫");
        // Running the posted work lets the page react to the typed text.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE,
                page().getView().findViewById(R.id.tv_searchbox_history_search).getVisibility());
    }
}
