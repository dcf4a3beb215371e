/*
 * Tests for the POI page of the palace museum, opened with the same argument keys a base-map tap
 * gives. The page loads the full detail, so it shows a name other than the short one passed in,
 * along with a distance-and-address subtitle. The favourite button adds and removes the place. The
 * route button plans a car route from the user's position, and the navigate button goes through
 * the disclaimer into guidance. The search button opens the route search input.
 */
package com.baidu.baiduauto.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.baidunavis.ui.BNDisclaimerFragment;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.mapframework.place.PlaceUtils;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The POI card, opened with the arguments a tap on a base-map place gives (see MapClickListener):
 * the palace museum.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoPoiPageTest {
    private static final String UID = "3e9a01";
    private static final int X = 12958048;
    /**
     * These values are both passed in as arguments and expected back as the route's end node.
     */
    private static final int Y = 4827254;

    private MapsActivity home;

    @Before
    public void openPoiPage() {
        home = HomeScreenStarter.start();
        Bundle args = new Bundle();
        args.putString("uid", UID);
        args.putString("poi_name", "故宫");
        args.putInt("poi_x", X);
        args.putInt("poi_y", Y);
        args.putBoolean("from_map", true);
        // The page is pushed through the task manager, and idling lets it build before the type
        // check.
        TaskManagerFactory.getTaskManager().navigateTo(home, AutoPoiPage.class.getName(), args);
        ShadowLooper.idleMainLooper();
        assertTrue(page() instanceof AutoPoiPage);
    }

    private BasePage page() {
        return (BasePage) home.getPageStack().peek();
    }

    private TextView textAt(int parentId, int index) {
        return (TextView) ((android.view.ViewGroup) page().getView().findViewById(parentId)).getChildAt(index);
    }

    private int favouriteIcon() {
        ImageView icon = (ImageView) page().getView().findViewById(R.id.favorite_icon);
        // The icon is compared by the drawable resource it was built from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static PoiDetailInfo palace() {
        // Only the uid is set, and this object is what the favourite checks pass to
        // PlaceUtils.isHaveFav.
        PoiDetailInfo detail = new PoiDetailInfo();
        detail.uid = UID;
        return detail;
    }

    @Test
    public void showsTheDetailOfThePlace() {
        android.view.ViewGroup header = (android.view.ViewGroup) ((android.view.ViewGroup) page().getView()
                .findViewById(R.id.left_container)).getChildAt(0);
        // The header shows 故宫博物院 from the loaded detail, not the 故宫 that was passed in.
        assertEquals("故宫博物院", ((TextView) header.getChildAt(1)).getText().toString());
        android.view.ViewGroup details = (android.view.ViewGroup) ((android.view.ViewGroup) page().getView()
                .findViewById(R.id.left_container)).getChildAt(3);
        assertEquals(android.view.View.VISIBLE, details.getVisibility());
        assertEquals("故宫博物院 旅游景点", ((TextView) details.getChildAt(0)).getText().toString());
        String subtitle = ((TextView) details.getChildAt(1)).getText().toString();
        // The pattern takes a distance such as 850m or 12.5km, then " | " and the address, and
        // prints the actual text if it fails.
        assertTrue(subtitle, subtitle.matches("\\d+(\\.\\d)?k?m \\| 东城区景山前街4号"));
        assertEquals(R.drawable.auto_poi_btn_shoucang, favouriteIcon());
    }

    @Test
    public void favouriteButtonAddsAndRemovesThePlace() {
        // The place starts with no favourite, so the first tap adds it.
        assertFalse(PlaceUtils.isHaveFav(palace()));
        HomeScreenStarter.tap(page().getView().findViewById(R.id.favorite_layout));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PlaceUtils.isHaveFav(palace()));
        assertEquals(R.drawable.auto_poi_btn_yishoucang, favouriteIcon());

        HomeScreenStarter.tap(page().getView().findViewById(R.id.favorite_layout));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(PlaceUtils.isHaveFav(palace()));
        assertEquals(R.drawable.auto_poi_btn_shoucang, favouriteIcon());
    }

    @Test
    public void routeButtonPlansFromHereToThePlace() {
        page().getView().findViewById(R.id.route_button).performClick();
        // The route button goes straight to the car result page.
        assertEquals(AutoCarResultPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        assertEquals("故宫博物院", param.mEndNode.keyword);
        assertEquals(UID, param.mEndNode.uid);
        assertEquals(X, param.mEndNode.pt.getIntX());
        assertEquals(Y, param.mEndNode.pt.getIntY());
        // The start node uses the 我的位置 keyword, and the end node is the palace.
        assertEquals("我的位置", param.mStartNode.keyword);
    }

    @Test
    public void navigateButtonPlansTheRouteAndStartsGuidanceAsTheResultPageDoes() {
        HomeScreenStarter.tap(page().getView().findViewById(R.id.navigate_button));
        // Each of the 20 rounds moves the main looper clock 50 ms and then polls it, about 1 s in
        // all, for the route search and the result page's start step.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(50);
        }
        ShadowLooper.idleMainLooper();
        // the result page's start button asks for the disclaimer first
        assertEquals(BNDisclaimerFragment.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // Tapping the disclaimer view's second child goes on into guidance.
        HomeScreenStarter.tap(((ViewGroup) page().getView()).getChildAt(1));
        assertEquals(BNRouteGuideFragment.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        assertTrue(NaviManager.getInstance().isNavigating());
        assertEquals("故宫博物院", RouteSearchController.getInstance().getRouteSearchParam().mEndNode.keyword);
    }

    @Test
    public void searchButtonOpensTheDestinationInput() {
        HomeScreenStarter.tap(page().getView().findViewById(R.id.btn_search));
        assertTrue(page() instanceof AutoRouteSearchPage);
        // The search page opens with input_start_end set to 1.
        assertEquals(1, page().getPageArguments().getInt("input_start_end"));
    }
}
