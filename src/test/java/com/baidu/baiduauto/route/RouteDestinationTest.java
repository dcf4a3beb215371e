/*
 * Drives the route search input on a landscape tablet-sized screen through Robolectric and checks
 * which page each way of choosing a destination ends on. Most tests start the maps activity with
 * the search history cleared and open the input from the home search box. They then type, confirm,
 * pick a list row or pick a category, and call settle after each step so that answers posted from
 * worker threads reach the main looper. Assertions read the views of the page on top of the
 * activity's page stack. On the car result page, they compare the first route's distance with an
 * expected kilometre figure.
 */
package com.baidu.baiduauto.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.searchcontrol.PoiData;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A destination picked on the route search input (from the home search box) is found before the
 * route is planned. Distances are checked against the great-circle distance from the default
 * position (116.404, 39.915) to where the place really is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class RouteDestinationTest {
    /**
     * The activity of the current test. It is set by openSearch or HomeScreenStarter.start, and
     * page, view and assertRouteTo all read it, so one of those must run first.
     */
    private MapsActivity home;

    /**
     * Starts the activity with a hook that empties the point-of-interest search history before the
     * home screen is used, so suggestion lists carry no earlier entries. It then taps the home
     * search text to open the route search input.
     */
    private void openSearch() {
        home = HomeScreenStarter.start(new Runnable() {
            @Override
            public void run() {
                FavoriteHistory.getSearchHistoryInstance().clearAllPoiHis();
            }
        });
        HomeScreenStarter.tap(home.findViewById(R.id.tv_searchbox_home_text));
    }

    /** Runs the main looper while the searches and the plan, some from worker threads, answer. */
    private static void settle() {
        // This cast holds only when Robolectric runs the main looper in paused mode, which settle
        // depends on.
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Each of the twenty rounds advances the looper clock by 50 ms, a second in all, and waits
        // up to 50 ms of real time for messages posted from other threads. The final idle runs
        // whatever is due by then.
        for (int i = 0; i < 20; i++) {
            looper.idleFor(50, TimeUnit.MILLISECONDS);
            looper.poll(50);
        }
        looper.idle();
    }

    /**
     * The top of the page stack is the page in front. view searches only that page's root view, so
     * an id from a page further down is not found.
     */
    private BasePage page() {
        return (BasePage) home.getPageStack().peek();
    }

    private View view(int id) {
        return page().getView().findViewById(id);
    }

    /**
     * Setting the text only updates the suggestions; the history-search button confirms the
     * keyword as a search. Settle after each step lets the suggestions and the search answers
     * arrive before the next step or assertion.
     */
    private void typeAndConfirm(String text) {
        ((EditText) view(R.id.edittext_searchbox_search_input)).setText(text);
        settle();
        view(R.id.tv_searchbox_history_search).performClick();
        settle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The car result page shows one planned route to the place, about realKm long. */
    private void assertRouteTo(String title, double realKm) {
        // The failure message of the suffix check is the shown text. The distance tolerance is
        // three percent of the expected value, so for 14.46 km the shown figure may lie between
        // about 14.03 and 14.89.
        assertTrue(page() instanceof AutoCarResultPage);
        assertEquals(title, ((TextView) home.findViewById(R.id.title)).getText().toString());
        String shown = text(home.findViewById(R.id.route_1), R.id.distance);
        assertTrue(shown, shown.endsWith("公里"));
        assertEquals(realKm, Double.parseDouble(shown.replace("公里", "")), realKm * 0.03);
    }

    @Test
    public void aPickedSuggestionIsRoutedToByItsUid() {
        openSearch();
        ((EditText) view(R.id.edittext_searchbox_search_input)).setText("颐和园");
        settle();
        ListView list = (ListView) view(R.id.listView_navsearch_hotkey);
        // The matching place is the second row, index 1, as the title assertion confirms.
        // performItemClick with position and id 1 then acts as a tap on it.
        View summerPalace = list.getChildAt(1);
        assertEquals("颐和园", text(summerPalace, R.id.tv_listitem_multiline_title));
        // The suggestion's own distance is rounded to one decimal with a km suffix, unlike the
        // result page's figure checked below.
        assertEquals("14.5km", text(summerPalace, R.id.tv_listitem_multiline_right_text));
        list.performItemClick(summerPalace, 1, 1);
        settle();
        assertRouteTo("颐和园", 14.46);
    }

    /** A result page left while it still plans hears no later answer: the next search opens its page once. */
    @Test
    public void aResultPageLeftWhilePlanningLeavesTheNextSearchAlone() {
        openSearch();
        ((EditText) view(R.id.edittext_searchbox_search_input)).setText("故宫");
        settle();
        ListView list = (ListView) view(R.id.listView_navsearch_hotkey);
        // The pick starts planning, and only tasks already due run before the back press. This
        // leaves the result page while its plan is still unanswered, and settle then gives any
        // late answer time to arrive.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        home.onBackPressed();
        settle();
        HomeScreenStarter.tap(home.findViewById(R.id.tv_searchbox_home_text));
        typeAndConfirm("火车站");
        // Had the late answer reached the new search, the list page would be replaced or a
        // no-result toast shown; both are checked against.
        assertTrue(page() instanceof AutoRouteResultListPage);
        assertFalse(ShadowToast.showedToast("未搜索到结果"));
    }

    @Test
    public void aTypedKeywordWithOneMatchIsRoutedToThatPlace() {
        openSearch();
        typeAndConfirm("雍和宫");
        assertRouteTo("雍和宫", 3.81);
    }

    @Test
    public void aCategoryFromMoreIsRoutedToItsOnePlace() {
        openSearch();
        // This function button opens the list of more categories, and the category row is then
        // found by its tag.
        HomeScreenStarter.tap(view(R.id.routesearch_func_l2r3));
        ListView categories = (ListView) view(R.id.more_poi_lv_items);
        categories.findViewWithTag("医院").performClick();
        settle();
        assertRouteTo("北京协和医院", 1.21);
    }

    @Test
    public void severalPlacesAreListedAndAPickIsRoutedTo() {
        openSearch();
        typeAndConfirm("火车站");
        assertTrue(page() instanceof AutoRouteResultListPage);
        ListView candidates = (ListView) view(R.id.route_poilist_lv);
        // Three candidates match. The second row's description starts with its distance, 6.0,
        // before the address.
        assertEquals(3, candidates.getAdapter().getCount());
        View southStation = candidates.getChildAt(1);
        assertEquals("北京南站 火车站", text(southStation, R.id.auto_route_poilist_title));
        assertEquals("6.0 | 丰台区永外大街车站路12号", text(southStation, R.id.auto_route_poilist_desc));
        candidates.performItemClick(southStation, 1, 1);
        settle();
        assertRouteTo("北京南站", 5.94);
    }

    @Test
    public void severalCitiesAreListedAndAPickFindsThePlaceInThatCity() {
        openSearch();
        typeAndConfirm("人民公园");
        // A keyword with matches in several cities opens the city picker. Each city row shows the
        // city name and its match count in brackets.
        assertTrue(page() instanceof AutoRouteCitySelectPage);
        ListView cities = (ListView) view(R.id.auto_route_citylist);
        assertEquals("上海市 (1)", ((TextView) cities.getChildAt(1)).getText().toString());
        assertEquals("成都市 (1)", ((TextView) cities.getChildAt(2)).getText().toString());
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        settle();
        assertRouteTo("人民公园", 1068.1);
        // The planned end must be the place in the picked city; this is compared by x coordinate
        // with the place looked up by uid 408a32.
        assertEquals(PoiData.findByUid("408a32").point.getIntX(),
                RouteSearchController.getInstance().getRouteSearchParam().mEndNode.pt.getIntX());
    }

    @Test
    public void aSearchAfterReEditingFromTheResultPageOpensOnePage() {
        openSearch();
        typeAndConfirm("故宫");
        // Tapping the title reopens the input. Going back without searching must leave the earlier
        // result page on top, and the next search from there must end on exactly one list page.
        HomeScreenStarter.tap(view(R.id.title));
        home.onBackPressed();
        settle();
        assertTrue(page() instanceof AutoCarResultPage);
        HomeScreenStarter.tap(view(R.id.title));
        typeAndConfirm("火车站");
        assertTrue(page() instanceof AutoRouteResultListPage);
    }

    @Test
    public void aKeywordNothingMatchesSaysSoAndReturnsToTheInput() {
        openSearch();
        typeAndConfirm("火星基地");
        assertTrue(ShadowToast.showedToast("未找到该终点"));
        assertTrue(page() instanceof AutoRouteSearchPage);
        // Besides the page on top, the task manager's latest record must name the input page.
        assertEquals(AutoRouteSearchPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }

    @Test
    public void aUidTheSearchDoesNotKnowFallsBackToTheKeyword() {
        // The route parameters are set directly, with no point, an unknown uid and type 2, and the
        // result page is opened without going through the input. The expected route matches the
        // keyword search of the earlier test.
        home = HomeScreenStarter.start();
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        param.mEndNode.keyword = "雍和宫";
        param.mEndNode.uid = "no-such-uid";
        param.mEndNode.type = 2;
        param.mEndNode.pt = null;
        RouteSearchController.getInstance().setRouteSearchParam(param);
        TaskManagerFactory.getTaskManager().navigateTo(home, AutoCarResultPage.class.getName());
        settle();
        assertRouteTo("雍和宫", 3.81);
    }

    @Test
    public void anEndAtZeroZeroIsNoPoint() {
        home = HomeScreenStarter.start();
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        param.mEndNode.keyword = "Nowhere";
        param.mEndNode.type = 1;
        // An end at (0, 0) is treated as having no point. Planning fails with the toast carrying
        // code 5000, and the load-result view stays shown.
        param.mEndNode.pt = new Point(0, 0);
        RouteSearchController.getInstance().setRouteSearchParam(param);
        TaskManagerFactory.getTaskManager().navigateTo(home, AutoCarResultPage.class.getName());
        settle();
        assertTrue(ShadowToast.showedToast("请设置完整的起终点(5000)"));
        assertTrue(home.findViewById(R.id.load_plan_result).isShown());
    }
}
