/*
 * Covers HiCar's route search input: suggestions for typed text, a typed search followed by back
 * presses, the quick words, and what a quick word with no match does. openInput starts HiCar, taps
 * the search button and settles until the input page is on top. searchTyped types a word and taps
 * the search view, and settle runs the main looper and background answers between steps. The route
 * end each pick chooses is read from the shared route search controller.
 */
package com.baidu.hicar.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.hicar.HiCarMapsActivity;
import com.baidu.hicar.HiCarStarter;
import com.baidu.hicar.base.HiCarMapFramePage;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HicarRouteSearchPageTest {

    /**
     * Runs ten rounds of 50 ms of looper time, each followed by up to 20 ms of waiting for a
     * message from another thread. Half a second of delayed work runs this way, then whatever is
     * due at the end.
     */
    private static void settle() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 10; i++) {
            looper.idleFor(50, TimeUnit.MILLISECONDS);
            looper.poll(20);
        }
        looper.idle();
    }

    private static HiCarMapsActivity openInput() {
        HiCarMapsActivity maps = HiCarStarter.start(null);
        HomeScreenStarter.tap(maps.findViewById(R.id.img_ToPoi));
        settle();
        // Stops the test at once if the tap did not put the input page on top, before anything is
        // typed into it.
        assertTrue(maps.getPageStack().peek() instanceof HicarRouteSearchPage);
        return maps;
    }

    private static CommonSearchNode routeEnd() {
        // Returns the end node of the shared route search parameters, which is the end the latest
        // plan was asked for.
        return RouteSearchController.getInstance().getRouteSearchParam().mEndNode;
    }

    @Test
    public void typedTextListsSuggestionsAndAPickOpensTheHiCarRouteResult() {
        HiCarMapsActivity maps = openInput();
        ((EditText) maps.findViewById(R.id.edittext_searchbox_search_input)).setText("故宫");
        // Settling lets the suggestion request started by the typed text answer and fill the list.
        settle();
        RecyclerView list = maps.findViewById(R.id.ListView_navsearch_hotkey);
        View first = list.getChildAt(0);
        assertEquals("故宫博物院", ((TextView) first.findViewById(R.id.sug_title)).getText().toString());
        assertEquals("东城区景山前街4号", ((TextView) first.findViewById(R.id.sug_address)).getText().toString());

        // Tapping the first suggestion plans to it at once on the HiCar result page.
        HomeScreenStarter.tap(first);
        assertEquals(HiCarRouteResultPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // the picked place by its uid: once the plan answers, the end's name also carries the address
        assertEquals("3e9a01", routeEnd().uid);
        assertEquals("东城区景山前街4号", routeEnd().extra);
    }

    private static void searchTyped(HiCarMapsActivity maps, String text) {
        ((EditText) maps.findViewById(R.id.edittext_searchbox_search_input)).setText(text);
        settle();
        // The history-search view starts the search for the typed text; settling after each step
        // lets the suggestions and the search answer arrive.
        maps.findViewById(R.id.tv_searchbox_history_search).performClick();
        settle();
    }

    /** A result page left by back hears no later answer: the next search opens its page once. */
    @Test
    public void aResultPageLeftByBackLeavesTheNextSearchAlone() {
        HiCarMapsActivity maps = openInput();
        searchTyped(maps, "火车站");
        ListView list = maps.findViewById(R.id.route_poilist_lv);
        // Picking the second row of the results opens the pages that the test then leaves with two
        // back presses.
        list.performItemClick(list.getChildAt(1), 1, 1);
        settle();
        maps.onBackPressed();
        settle();
        maps.onBackPressed();
        settle();
        // The next search must open the city list page on top; the earlier result page, left by
        // back, does not answer it as well.
        searchTyped(maps, "人民公园");
        assertTrue(maps.getPageStack().peek() instanceof HicarBMCityListAlertPage);
    }

    /** The word is searched before the plan; its one place becomes the end. */
    @Test
    public void aQuickWordSearchesItsWordOnTheHiCarRouteResult() {
        HiCarMapsActivity maps = openInput();
        // A quick word searches its word before any plan, so the end keyword is the one place that
        // search found.
        HomeScreenStarter.tap(maps.findViewById(R.id.stop_container));
        settle();
        assertEquals(HiCarRouteResultPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        assertEquals("王府井停车场", routeEnd().keyword);
        // the input under the result page asked nothing, so it answers nothing
        assertFalse(ShadowToast.showedToast("未搜索到结果"));
    }

    /** Beside the input the quick words show whole (one text size per character); the input asks for the end. */
    @Test
    public void theQuickWordsReadBesideTheInput() {
        HiCarMapsActivity maps = openInput();
        ViewGroup box = maps.findViewById(R.id.vehicle_maintenance_container);
        TextView word = (TextView) box.getChildAt(0);
        // Worked bound: with 16 px of left padding, a 4-character word at a 24 px text size needs
        // the box to be at least 16 + 4 × 24 = 112 px wide.
        assertTrue(box.getWidth() >= box.getPaddingLeft() + word.length() * word.getTextSize());
        assertEquals("输入终点", ((EditText) maps.findViewById(R.id.edittext_searchbox_search_input)).getHint().toString());
    }

    @Test
    public void aQuickWordNothingMatchesSaysSoAndReturnsToTheHiCarInput() {
        HiCarMapsActivity maps = openInput();
        // A quick word with no match shows the "未找到该终点" toast and leaves the input page on top,
        // both on the page stack and in the task records.
        HomeScreenStarter.tap(maps.findViewById(R.id.carwash_container));
        settle();
        assertTrue(ShadowToast.showedToast("未找到该终点"));
        assertTrue(maps.getPageStack().peek() instanceof HicarRouteSearchPage);
        assertEquals(HicarRouteSearchPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // no result page is left under it: back leaves the input for the map
        maps.onBackPressed();
        settle();
        // A single back returns to the home map page, so no result page was left between the map
        // and the input.
        assertTrue(maps.getPageStack().peek() instanceof HiCarMapFramePage);
    }
}
