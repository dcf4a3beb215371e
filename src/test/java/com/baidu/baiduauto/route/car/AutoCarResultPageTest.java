/*
 * Exercises the car route result page on a landscape tablet-sized screen through Robolectric. Most
 * tests save a home address metresEast to the east of the current position, tap the home card and
 * let settle run the plan. They then act on the page through taps, open-control commands, an
 * engine message or a new intent. State is shared through singletons: route search parameters, the
 * navigation manager, the nearby-search controller, the bubble overlay and the pass-city manager.
 * Assertions read these along with views and the task manager's latest page record. Two tests
 * sleep in real time because taps and refreshes are gated by wall-clock intervals.
 */
package com.baidu.baiduauto.route.car;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.widget.AutoCarLightNavView;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.car.RouteBubbleOverlay;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.mapframework.searchcontrol.PoiData;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.modules.locallimit.NavLocalLimitPage;
import com.baidu.baidunavis.modules.locallimit.model.LimitDetail;
import com.baidu.baidunavis.ui.BNDisclaimerFragment;
import com.baidu.navisdk.framework.message.NaviMessageCenter;
import com.baidu.navisdk.framework.message.bean.YBannerMessage;
import android.widget.ListView;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.baiduauto.route.AutoNavEndingPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchPoiController;
import com.baidu.navisdk.module.nearbysearch.logic.model.NearbySearchModel;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import java.util.concurrent.TimeUnit;
import android.os.Bundle;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import com.baidu.baiduauto.control.NaviUiControlHandler;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.ugc.routesearch.SearchParamFiller;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.opencontrol.unsupported.RouteIndexException;
import com.baidu.mapframework.widget.RouteErrorView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoCarResultPageTest {

    /** Saves a home address east of the current position and taps the home card. */
    /**
     * Runs the main looper for a second of its clock while giving the route plan, which is started
     * from a worker thread, real time to post its result.
     */
    private static void settle() {
        // This cast holds only in Robolectric's paused looper mode.
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Each poll waits up to 50 ms of real time for the planning thread to post; the final idle
        // runs whatever is then due.
        for (int i = 0; i < 20; i++) {
            looper.idleFor(50, TimeUnit.MILLISECONDS);
            looper.poll(50);
        }
        looper.idle();
    }

    /**
     * Only the activity is returned; a test that must drive the lifecycle uses launchFromHomeCard
     * and keeps the controller.
     */
    private static MapsActivity openFromHomeCard(int metresEast) {
        return launchFromHomeCard(metresEast).get();
    }

    private static ActivityController<MapsActivity> launchFromHomeCard(final int metresEast) {
        ActivityController<MapsActivity> maps = HomeScreenStarter.launch(new Runnable() {
            @Override
            public void run() {
                // The location is read with a null coordinate type. The home point takes its
                // truncated longitude plus metresEast as x and its latitude as y. With 5000 this
                // yields the 3.8 km, 6-minute route the tests expect; with 10 the ends are too
                // close to plan.
                LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
                Point homePoint = new Point(0, 0);
                homePoint.setIntX((int) loc.longitude + metresEast);
                homePoint.setIntY((int) loc.latitude);
                AddressShortcutManager.getInstance().setHomeAddress("Garden Court",
                        CoordinateUtil.pointToGeoString(homePoint), "uid-home");
            }
        });
        // Tapping the home card starts planning to the saved address, and settle lets the result
        // arrive before the controller is returned.
        HomeScreenStarter.tap(maps.get().findViewById(R.id.input_layout_home));
        settle();
        return maps;
    }

    /**
     * The latest record names the page last navigated to, so navigation can be checked without
     * searching the view tree.
     */
    private static String latestPage() {
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    private static String text(MapsActivity home, int parentId, int id) {
        return ((TextView) home.findViewById(parentId).findViewById(id)).getText().toString();
    }

    @Test
    public void homeCardOpensTheResultPageWithThePlannedRoute() {
        MapsActivity home = openFromHomeCard(5000);
        assertEquals(AutoCarResultPage.class.getName(), latestPage());
        assertEquals("Garden Court", ((TextView) home.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.route_1).getVisibility());
        assertEquals("方案一", text(home, R.id.route_1, R.id.plan));
        assertEquals("6分钟", text(home, R.id.route_1, R.id.time));
        assertEquals("3.8公里", text(home, R.id.route_1, R.id.distance));
        // the planner gives one route: the other two slots keep their space but show nothing
        assertEquals(View.INVISIBLE, home.findViewById(R.id.route_2).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.route_3).getVisibility());
        // Shown function buttons together with a hidden plan-start loader mean the plan finished.
        assertTrue(home.findViewById(R.id.route_function_btn_container).isShown());
        assertFalse(home.findViewById(R.id.load_plan_start).isShown());
    }

    /**
     * Fails unless the disclaimer is the latest page, then returns its root view. Callers read its
     * children by index: the notice at 0, agree at 1 and cancel at 2, as their text checks
     * confirm.
     */
    private static ViewGroup disclaimer(MapsActivity home) {
        assertEquals(BNDisclaimerFragment.class.getName(), latestPage());
        return (ViewGroup) ((BasePage) home.getPageStack().peek()).getView();
    }

    @Test
    public void guidanceStartsOnlyAfterTheDisclaimerIsAgreedAndQuitsToTheTripSummary() throws Exception {
        MapsActivity home = openFromHomeCard(5000);
        HomeScreenStarter.tap(home.findViewById(R.id.route_function_btn_container));
        settle();
        ViewGroup disclaimer = disclaimer(home);
        assertEquals("导航信息仅供参考，请以实际道路情况为准", ((TextView) disclaimer.getChildAt(0)).getText().toString());
        assertFalse(NaviManager.getInstance().isNavigating());
        Button cancel = (Button) disclaimer.getChildAt(2);
        assertEquals("取消", cancel.getText().toString());
        HomeScreenStarter.tap(cancel);
        settle();
        // Cancelling returns to the result page with guidance still off.
        assertEquals(AutoCarResultPage.class.getName(), latestPage());
        assertFalse(NaviManager.getInstance().isNavigating());

        // taps within 1.2 s of the last one are ignored
        Thread.sleep(1300);
        HomeScreenStarter.tap(home.findViewById(R.id.route_function_btn_container));
        settle();
        // The disclaimer is looked up again because the tap opened a new one.
        Button agree = (Button) disclaimer(home).getChildAt(1);
        assertEquals("同意", agree.getText().toString());
        HomeScreenStarter.tap(agree);
        settle();
        assertTrue(NaviManager.getInstance().isNavigating());
        assertEquals(BNRouteGuideFragment.class.getName(), latestPage());
        // Guidance shows the remaining length in km without a unit, and the destination name.
        assertEquals("3.8", ((TextView) home.findViewById(com.baidu.navisdk.R.id.bnav_rg_sg_after_meters_info))
                .getText().toString());
        assertEquals("Garden Court", ((TextView) home.findViewById(com.baidu.navisdk.R.id.bnav_rg_sg_go_where_info))
                .getText().toString());

        // the car drives about 2 km east before the driver quits
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(
                LocationChangeListener.CoordType.CoordType_GCJ02);
        // The location is moved through a system property: 0.0235 degrees of longitude east is
        // about 2 km at this latitude. onResume is called so the manager takes it up.
        System.setProperty(LocationManager.PROPERTY_LOCATION, (loc.longitude + 0.0235) + "," + loc.latitude);
        try {
            LocationManager.getInstance().onResume();
            HomeScreenStarter.tap(home.findViewById(com.baidu.navisdk.R.id.bnav_rg_quit));
        } finally {
            // The property is cleared and the manager resumed again even if the tap throws, so
            // later tests start from the default position.
            System.clearProperty(LocationManager.PROPERTY_LOCATION);
            LocationManager.getInstance().onResume();
        }
        assertFalse(NaviManager.getInstance().isNavigating());
        assertEquals(AutoNavEndingPage.class.getName(), latestPage());
        assertEquals("Garden Court", ((TextView) home.findViewById(R.id.naviending_title)).getText().toString());
        // The trip summary shows the 2.0 km actually driven, not the planned 3.8.
        assertEquals("2.0", ((TextView) home.findViewById(R.id.total_length)).getText().toString());
        // half the route: the summary's close leads back to the route
        HomeScreenStarter.tap(home.findViewById(R.id.nav_ending_close));
        assertEquals(AutoCarResultPage.class.getName(), latestPage());
    }

    @Test
    public void searchAlongTheRouteListsThePlacesOfTheTappedCategoryNearTheRoute() {
        MapsActivity home = HomeScreenStarter.start(new Runnable() {
            @Override
            public void run() {
                // a shopping mall in the south-east; one of the table's two filling stations lies near
                // the way there, the other far west of it
                AddressShortcutManager.getInstance().setHomeAddress("国贸商城",
                        CoordinateUtil.pointToGeoString(new Point(12964505, 4825077)), "3f5a13");
            }
        });
        // As in launchFromHomeCard, the home card tap plans the route to the saved address.
        HomeScreenStarter.tap(home.findViewById(R.id.input_layout_home));
        settle();
        // The tool layout reveals the tools, and the nearby-search tool shows the category icons.
        HomeScreenStarter.tap(home.findViewById(R.id.auto_tool_layout));
        HomeScreenStarter.tap(home.findViewById(R.id.car_nearby_search));
        assertTrue(home.findViewById(R.id.icon_patrol_station).isShown());
        HomeScreenStarter.tap(home.findViewById(R.id.icon_patrol_station));
        settle();
        // The preference key keeps the tapped category, and the icon panel closes once the search
        // is made.
        assertEquals("加油站", NearbySearchModel.getInstance().getPrefKey());
        assertFalse(home.findViewById(R.id.icon_patrol_station).isShown());

        // the places go to the map's result layer (the map stand-in draws none)
        assertEquals("中国石化加油站(建国门)", NearbySearchPoiController.getInstance().getPoi(0).name);
        // getPoi gives null past the last result, so a null at index 1 shows that only the station
        // near the way was kept.
        assertNull(NearbySearchPoiController.getInstance().getPoi(1));
    }

    @Test
    public void aCategoryWithNothingNearTheRouteSaysSo() {
        MapsActivity home = openFromHomeCard(5000);
        // The right-rail entry opens the same categories as the tools. Nothing of this category
        // lies near the short route, so a toast is shown and no place is stored.
        HomeScreenStarter.tap(home.findViewById(R.id.route_nearby_search));
        HomeScreenStarter.tap(home.findViewById(R.id.icon_hotel));
        settle();
        assertTrue(ShadowToast.showedToast("沿途未找到结果"));
        assertNull(NearbySearchPoiController.getInstance().getPoi(0));
    }

    @Test
    public void lightNavigationReplacesTheResultUntilBack() {
        MapsActivity home = openFromHomeCard(5000);
        HomeScreenStarter.tap(home.findViewById(R.id.route_radar_btn_container));
        // Light navigation hides the top container, puts its own view first in the full-screen
        // container and empties the result card container. The view's second child shows length
        // and time separated by two spaces.
        assertEquals(View.GONE, home.findViewById(R.id.route_top_container).getVisibility());
        ViewGroup full = home.findViewById(R.id.fl_full_screen_container);
        assertTrue(full.getChildAt(0) instanceof AutoCarLightNavView);
        AutoCarLightNavView light = (AutoCarLightNavView) full.getChildAt(0);
        assertEquals("3.8公里  6分钟", ((TextView) light.getChildAt(1)).getText().toString());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.result_card_container)).getChildCount());

        // The light view's first child acts as its back control: tapping it brings back the top
        // container and the function buttons.
        HomeScreenStarter.tap(light.getChildAt(0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.route_top_container).getVisibility());
        assertTrue(home.findViewById(R.id.route_function_btn_container).isShown());
    }

    @Test
    public void aDestinationAtTheCurrentPositionFailsWithTheReasonAndARetry() {
        MapsActivity home = openFromHomeCard(10);
        // With the home only 10 units east, planning fails with code 5002. The load-result view
        // and the error view's second child show, while the tabs and function buttons stay hidden.
        assertTrue(ShadowToast.showedToast("起终点过近，建议步行前往(5002)"));
        assertTrue(home.findViewById(R.id.load_plan_result).isShown());
        RouteErrorView error = home.findViewById(R.id.route_error_view);
        assertTrue(error.getChildAt(1).isShown());
        assertFalse(home.findViewById(R.id.route_car_tabs_include_container).isShown());
        assertFalse(home.findViewById(R.id.route_function_btn_container).isShown());
    }

    @Test
    public void aPoiChosenOnTheRouteSearchPageIsPlannedAndTheTitleReopensTheSearch() {
        MapsActivity home = HomeScreenStarter.start();
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        // The start is filled as the current position, and the end is a type 1 point 20000 units
        // north with a keyword of its own. The page is then opened with searchinput_isHasUpdate
        // set to true in its arguments.
        CommonSearchParam param = SearchParamFiller.fillStartNode("我的位置", new CommonSearchParam());
        param.mEndNode.type = 1;
        param.mEndNode.keyword = "Harbour Museum";
        param.mEndNode.pt = new Point(loc.longitude, loc.latitude + 20000);
        RouteSearchController.getInstance().setRouteSearchParam(param);
        Bundle bundle = new Bundle();
        bundle.putBoolean("searchinput_isHasUpdate", true);
        TaskManagerFactory.getTaskManager().navigateTo(home, AutoCarResultPage.class.getName(), bundle);
        settle();

        TextView title = home.findViewById(R.id.title);
        assertEquals("Harbour Museum", title.getText().toString());
        // 20 km north in map units is about 15 km on the ground at this latitude
        assertEquals("15.3公里", text(home, R.id.route_1, R.id.distance));

        // the search page is put on the stack (it is not shown here: that page is another job's)
        title.performClick();
        assertEquals(AutoRouteSearchPage.class.getName(), latestPage());
        // The search page gets the current end's keyword as its keyword argument.
        assertEquals("Harbour Museum",
                ((BasePage) home.getPageStack().peek()).getPageArguments().getString("keyword"));
    }

    @Test
    public void openControlCommandsCheckTheRouteIndex() throws Exception {
        openFromHomeCard(5000);
        // The control listener registered with OpenControlManager is cast to NaviUiControlHandler.
        // Route 0 is accepted, and index 1 throws because it lies beyond the single planned route.
        NaviUiControlHandler handler = (NaviUiControlHandler) OpenControlManager.getInstance().getControlListener();
        handler.selectRoute(0);
        try {
            handler.startNavi(1);
            fail("only one route was planned");
        } catch (RouteIndexException expected) {
            // the index is checked against the planned routes
        }
        // The rejected start must not have begun guidance.
        assertFalse(NaviManager.getInstance().isNavigating());
    }

    @Test
    public void askingForTheNextTurnBeforeGuidanceStartsIsAnswered() throws Exception {
        openFromHomeCard(5000);
        NaviUiControlHandler handler = (NaviUiControlHandler) OpenControlManager.getInstance().getControlListener();
        // no guidance yet, so there is no next manoeuvre to read the distance from
        handler.queryNaviInfo();
        // The query returns without throwing and without starting guidance.
        assertFalse(NaviManager.getInstance().isNavigating());
    }

    @Test
    public void refreshPlansTheRouteAgain() throws Exception {
        MapsActivity home = openFromHomeCard(5000);
        // a route inside the city is no long-distance route: nothing is said about cities on it
        assertFalse(ShadowToast.showedToast("沿途没有大中型城市"));
        // the shown plan has been handed over from the engine; a refresh is taken 5 s after the page opened
        assertNull(NaviManager.getInstance().getLastRoutePlanResult());
        // 5.1 s passes the 5 s interval, so the refresh tap is taken rather than ignored.
        Thread.sleep(5100);
        HomeScreenStarter.tap(home.findViewById(R.id.map_route_search));
        settle();
        // The replanned result records 3811 m, which the page shows rounded as 3.8 km.
        assertEquals(3811, NaviManager.getInstance().getLastRoutePlanResult().getInt("distance"));
        assertEquals("3.8公里", text(home, R.id.route_1, R.id.distance));
        assertTrue(home.findViewById(R.id.route_function_btn_container).isShown());
    }

    @Test
    public void aPreferencePickedOnThePanelIsPlanned() {
        MapsActivity home = openFromHomeCard(5000);
        HomeScreenStarter.tap(home.findViewById(R.id.route_sort_btn));
        // The sort button fills the route-sort container with a grid of five preference items. The
        // item at index 1 is the one checked by its text.
        GridView panel = (GridView) ((ViewGroup) home.findViewById(R.id.bnav_rg_route_sort_container)).getChildAt(0);
        assertTrue(panel.isShown());
        assertEquals(5, panel.getChildCount());
        View avoidJams = panel.getChildAt(1);
        assertEquals("躲避拥堵", ((TextView) avoidJams.findViewById(com.baidu.navisdk.R.id.nsdk_route_sort_item_tv))
                .getText().toString());
        HomeScreenStarter.tap(avoidJams);
        settle();
        // Picking a preference closes the panel and plans again; the last plan result carries
        // prefer 16.
        assertFalse(panel.isShown());
        assertEquals(16, NaviManager.getInstance().getLastRoutePlanResult().getInt("prefer"));
        assertTrue(home.findViewById(R.id.route_function_btn_container).isShown());
    }

    @Test
    public void aDirectionSentAfterTheAppCameBackIsPlanned() {
        ActivityController<MapsActivity> maps = launchFromHomeCard(5000);
        MapsActivity home = maps.get();
        // The activity is paused and stopped, then restarted and resumed through its controller
        // before the intent arrives.
        maps.pause().stop();
        maps.restart().start().resume();
        settle();

        // The direction URI's query becomes the end keyword and the title. The first route's
        // length must differ from the home card's 3.8 km, which shows a new plan was made.
        maps.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/direction?query=Harbour%20Office&location=12960000,4830000")));
        settle();
        assertEquals("Harbour Office", ((TextView) home.findViewById(R.id.title)).getText().toString());
        assertEquals("Harbour Office", RouteSearchController.getInstance().getRouteSearchParam().mEndNode.keyword);
        assertFalse("3.8公里".equals(text(home, R.id.route_1, R.id.distance)));
    }

    @Test
    public void theRightRailOpensTheSearchAlongTheRoute() {
        MapsActivity home = openFromHomeCard(5000);
        HomeScreenStarter.tap(home.findViewById(R.id.route_nearby_search));
        // The right rail from the result page shows the category icons.
        assertTrue(home.findViewById(R.id.icon_patrol_station).isShown());
    }

    @Test
    public void aLongRouteShowsTheCitiesOnTheWayAndTheirWeather() {
        // 人民公园 in Shanghai, about 1070 km away; of the city table, Tianjin lies beside the way
        MapsActivity home = HomeScreenStarter.start(new Runnable() {
            @Override
            public void run() {
                AddressShortcutManager.getInstance().setHomeAddress("人民公园",
                        CoordinateUtil.pointToGeoString(PoiData.findByUid("408a32").point), "408a32");
            }
        });
        HomeScreenStarter.tap(home.findViewById(R.id.input_layout_home));
        settle();
        assertFalse(ShadowToast.showedToast("沿途没有大中型城市"));
        // the cities after the start are drawn at once, a dot and a bubble each
        assertEquals(4, RouteBubbleOverlay.getInstance().size());
        // The level city list holds the pass cities in route order, each named in routeId.
        assertEquals("天津市", RoutePassManager.getInstance().getLevelCityList().get(0).routeId);
        assertEquals("上海市", RoutePassManager.getInstance().getLevelCityList().get(1).routeId);
        // The width of the last bubble without weather, kept for comparison after the weather
        // step.
        int plainBubbleWidth = RouteBubbleOverlay.getInstance().getItem(3).getMarker().getIntrinsicWidth();

        HomeScreenStarter.tap(home.findViewById(R.id.route_weather_layout));
        settle();
        // one weather bubble per city, with the weather server's conditions
        assertEquals(2, RouteBubbleOverlay.getInstance().size());
        // Each weather city carries its condition text in sourceName, in the same order as the
        // bubbles.
        assertEquals("晴", RoutePassManager.getInstance().getWeatherCities().get(0).sourceName);
        assertEquals("多云", RoutePassManager.getInstance().getWeatherCities().get(1).sourceName);

        // back to the cities: the chosen city's bubble now also shows its weather
        HomeScreenStarter.tap(home.findViewById(R.id.route_permanent_city_layout));
        settle();
        // Back on the cities the overlay again holds four items. Item 3 is compared with the width
        // taken before the weather step.
        assertEquals(4, RouteBubbleOverlay.getInstance().size());
        assertTrue(RouteBubbleOverlay.getInstance().getItem(3).getMarker().getIntrinsicWidth() > plainBubbleWidth);
    }

    @Test
    public void theRestrictionBannerOpensTheRulesOfTheRoutesCity() {
        MapsActivity home = openFromHomeCard(5000);
        // what the engine posts when the route's restriction banner is tapped
        NaviMessageCenter.getInstance().post(new YBannerMessage(1));
        settle();
        assertEquals(NavLocalLimitPage.class.getName(), latestPage());
        // The limit page gets key_entry 5 in its arguments and shows the route's city with three
        // rules, the first read from its adapter item.
        assertEquals(5, ((BasePage) home.getPageStack().peek()).getPageArguments().getInt("key_entry"));
        assertEquals("北京市", ((TextView) home.findViewById(R.id.local_limit_city_title_tx)).getText().toString());
        ListView rules = home.findViewById(R.id.local_limit_city_list);
        assertEquals(3, rules.getAdapter().getCount());
        assertEquals("尾号限行", ((LimitDetail) rules.getAdapter().getItem(0)).limitInfo.title);
        // the route stays in one city: there is no other city to switch to
        assertFalse(home.findViewById(R.id.local_limit_change_city_bt).isShown());
    }
}
