/*
 * Drives the route search input page, opened from the home search box with presets that set up the
 * search history and the saved home. The tests cover typing, picking a suggestion, the confirm
 * button, a category button, history rows and the home, company and favourites buttons.
 * resultPageArgs checks that the car result page's record is on top and that the input page is
 * gone, and returns the result page's arguments. routeEnd reads the end node the input wrote to
 * RouteSearchController.
 */
package com.baidu.baiduauto.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.poi.history.SearchHistoryManager;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.location.CoordinateUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The route search input page as opened from the home search box. A pick ends on the car result
 * page; the tests stop once its record is pushed and read the arguments and the route end the
 * input wrote, without showing that page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoRouteSearchPageTest {
    /**
     * Set by openSearch or directly by a test; page() and view() read through it.
     */
    private MapsActivity home;

    /**
     * Shared preset that empties the POI search history; the other presets run it first and then
     * add their own entries.
     */
    private static final Runnable NO_HISTORY = new Runnable() {
        @Override
        public void run() {
            FavoriteHistory.getSearchHistoryInstance().clearAllPoiHis();
        }
    };

    /** Starts the app with the presets and taps the home search box. */
    private void openSearch(Runnable presets) {
        // The presets are handed to HomeScreenStarter.start; the history and home they write are
        // what the search page then shows.
        home = HomeScreenStarter.start(presets);
        HomeScreenStarter.tap(home.findViewById(R.id.tv_searchbox_home_text));
        assertTrue(page() instanceof AutoRouteSearchPage);
    }

    private BasePage page() {
        return (BasePage) home.getPageStack().peek();
    }

    private View view(int id) {
        return page().getView().findViewById(id);
    }

    private ListView list() {
        return (ListView) view(R.id.listView_navsearch_hotkey);
    }

    /**
     * Setting the text starts the page's suggestion update. Idling the main looper lets the list
     * update before the next assertion.
     */
    private void type(String text) {
        ((EditText) view(R.id.edittext_searchbox_search_input)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    private List<String> rowTitles() {
        List<String> titles = new ArrayList<>();
        ListView list = list();
        // Reads child views, so only the rows that are currently laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_listitem_multiline_title);
            View clear = list.getChildAt(i).findViewById(R.id.tv_clear_title);
            // A normal row shows its title, while the clear row shows its clear text instead, so
            // whichever is visible is read. For example, one history entry gives the titles [雍和宫,
            // 清空历史记录].
            titles.add(((TextView) (title.getVisibility() == View.VISIBLE ? title : clear)).getText().toString());
        }
        return titles;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String latestPage() {
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    private static CommonSearchNode routeEnd() {
        return RouteSearchController.getInstance().getRouteSearchParam().mEndNode;
    }

    /** The result page's record is on top, the input page's is gone, and it got these arguments. */
    private Bundle resultPageArgs() {
        assertEquals(AutoCarResultPage.class.getName(), latestPage());
        // No record of the input page may remain anywhere in the history, not only on top.
        for (HistoryRecord record : TaskManagerFactory.getTaskManager().getHistoryRecords()) {
            assertFalse(AutoRouteSearchPage.class.getName().equals(record.pageName));
        }
        // The activity's page stack must agree with the task manager's record.
        assertTrue(page() instanceof AutoCarResultPage);
        return page().getPageArguments();
    }

    @Test
    public void typedTextListsSuggestionsNearestFirstAndAPickRoutesToThatPlace() {
        openSearch(NO_HISTORY);
        // This is the destination input. With no history, the empty-history text and the shortcut
        // panel are shown.
        assertEquals("输入终点", ((EditText) view(R.id.edittext_searchbox_search_input)).getHint().toString());
        assertEquals(View.VISIBLE, view(R.id.routesearch_nohistext).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.auto_routesearch_rightlayout).getVisibility());

        type("北京");
        // The shortcut panel makes way for the list; the clear and confirm buttons show.
        assertEquals(View.GONE, view(R.id.auto_routesearch_rightlayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_searchbox_search_clean).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_searchbox_history_search).getVisibility());
        assertEquals(View.VISIBLE, list().getVisibility());
        View first = list().getChildAt(0);
        // From the start position in the city centre, the hospital is the nearest match.
        assertEquals("北京协和医院", rowText(first, R.id.tv_listitem_multiline_title));
        assertEquals("东城区帅府园1号", rowText(first, R.id.tv_listitem_multiline_info));
        // The distance is shown in km with one decimal, for example 3.4km.
        assertTrue(rowText(first, R.id.tv_listitem_multiline_right_text).matches("\\d+\\.\\dkm"));
        assertTrue(list().getAdapter().getCount() >= 5);

        // Picking a suggestion routes straight to it.
        list().performItemClick(first, 0, 0);
        Bundle args = resultPageArgs();
        // Input type 1 is what the home search box opens with, the destination input whose hint
        // was checked above.
        assertEquals(1, args.getInt("input_start_end"));
        assertTrue(args.getBoolean(AutoRouteSearchPage.SEARCHINPUT_ISHASUPDATE));
        assertEquals("北京协和医院", routeEnd().keyword);
        // A suggestion carries its uid and address into the end node; its type is 2, as for typed
        // keywords.
        assertEquals("401a25", routeEnd().uid);
        assertEquals("东城区帅府园1号", routeEnd().extra);
        assertEquals(2, routeEnd().type);
    }

    @Test
    public void confirmButtonSearchesTheTypedKeyword() {
        openSearch(NO_HISTORY);
        // The confirm button stays hidden until something is typed.
        assertEquals(View.GONE, view(R.id.tv_searchbox_history_search).getVisibility());
        // Leading and trailing spaces are trimmed before the search, so "  故宫 " becomes 故宫.
        type("  故宫 ");
        view(R.id.tv_searchbox_history_search).performClick();
        assertEquals(1, resultPageArgs().getInt("input_start_end"));
        assertEquals("故宫", routeEnd().keyword);
        assertEquals(2, routeEnd().type);
    }

    @Test
    public void categoryButtonSearchesItsKeyword() {
        openSearch(NO_HISTORY);
        EditText box = (EditText) view(R.id.edittext_searchbox_search_input);
        // Category button l1r2 searches its keyword at once and also writes it into the input box.
        view(R.id.routesearch_func_l1r2).performClick();
        resultPageArgs();
        assertEquals("停车场", routeEnd().keyword);
        assertEquals("停车场", box.getText().toString());
    }

    @Test
    public void historyIsListedWithAClearRowThatEmptiesIt() {
        openSearch(new Runnable() {
            @Override
            public void run() {
                NO_HISTORY.run();
                // Entries are added oldest first. The list shows the newest, 雍和宫, at the top, then
                // 前门大街, then the clear row.
                SearchHistoryManager.getInstance().addSearchHistory("前门大街", "东城区前门大街", "405a29");
                SearchHistoryManager.getInstance().addSearchHistory("雍和宫", "", "");
            }
        });
        assertEquals(View.GONE, view(R.id.routesearch_nohistext).getVisibility());
        assertEquals(java.util.Arrays.asList("雍和宫", "前门大街", "清空历史记录"), rowTitles());
        // Row 1 shows the address that was stored with its history entry.
        assertEquals("东城区前门大街", rowText(list().getChildAt(1), R.id.tv_listitem_multiline_info));

        // Position 2 is the clear row, after the two entries.
        list().performItemClick(list().getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        // Clearing empties the stored history, and the list loses every row, the clear row
        // included.
        assertTrue(FavoriteHistory.getSearchHistoryInstance().getPoiHisKey("", 30).isEmpty());
        assertEquals(0, list().getAdapter().getCount());
        assertEquals(View.VISIBLE, view(R.id.routesearch_nohistext).getVisibility());
        // Clearing keeps the input page open.
        assertTrue(page() instanceof AutoRouteSearchPage);
    }

    @Test
    public void clearButtonEmptiesTheBoxAndBringsBackHistoryAndShortcuts() {
        openSearch(new Runnable() {
            @Override
            public void run() {
                NO_HISTORY.run();
                SearchHistoryManager.getInstance().addSearchHistory("雍和宫", "", "");
            }
        });
        View suggestionColumn = view(R.id.routesearch_suglist_container);
        // The width is measured while the shortcut panel shares the row with the column.
        int narrowWidth = suggestionColumn.getWidth();
        type("故宫");
        assertEquals(View.GONE, view(R.id.auto_routesearch_rightlayout).getVisibility());
        // With the panel gone, the suggestion column takes up the freed width.
        assertTrue(suggestionColumn.getWidth() > narrowWidth);
        assertEquals("故宫博物院", rowTitles().get(0));

        // The clean button restores the empty state: the panel is back, the clean and confirm
        // buttons are hidden, the column is narrow again and the history is shown.
        HomeScreenStarter.tap(view(R.id.iv_searchbox_search_clean));
        assertEquals("", ((EditText) view(R.id.edittext_searchbox_search_input)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.auto_routesearch_rightlayout).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_searchbox_search_clean).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_searchbox_history_search).getVisibility());
        assertEquals(narrowWidth, suggestionColumn.getWidth());
        assertEquals(java.util.Arrays.asList("雍和宫", "清空历史记录"), rowTitles());
    }

    @Test
    public void homeButtonWithoutAHomeOpensTheAddressSetup() {
        openSearch(NO_HISTORY);
        // With nothing saved, both shortcut buttons offer setup.
        assertEquals("设置家", ((TextView) view(R.id.route_home_text)).getText().toString());
        assertEquals("设置公司", ((TextView) view(R.id.route_company_text)).getText().toString());
        // Without a saved home, the home button opens the address search page with "from" set to
        // home instead of routing.
        view(R.id.home_container).performClick();
        assertEquals(AutoCommonAddrSearchPage.class.getName(), latestPage());
        assertEquals("home", page().getPageArguments().getString("from"));
    }

    @Test
    public void favouritesButtonOpensTheFavouritesToPickFrom() {
        openSearch(NO_HISTORY);
        view(R.id.favorite_container).performClick();
        assertEquals(com.baidu.baiduauto.ugc.AutoFavoritePage.class.getName(), latestPage());
        // The favourites page is opened with its select action.
        assertEquals("FavAction_select", page().getPageArguments().getString("fav_page_action"));
    }

    @Test
    public void homeButtonRoutesToTheSavedHome() {
        // Kept so the same point can be compared with the route end after the click.
        final Point homePoint = new Point(12958939, 4821159);
        openSearch(new Runnable() {
            @Override
            public void run() {
                NO_HISTORY.run();
                // The point is stored as a geo string; the test expects the same integer
                // coordinates back in the end node.
                AddressShortcutManager.getInstance().setHomeAddress("天坛公园",
                        CoordinateUtil.pointToGeoString(homePoint), "3f0a08");
            }
        });
        // With a saved home, the label reads 回家 and a click routes there instead of opening setup.
        assertEquals("回家", ((TextView) view(R.id.route_home_text)).getText().toString());
        view(R.id.home_container).performClick();
        resultPageArgs();
        assertEquals(homePoint.getIntX(), routeEnd().pt.getIntX());
        assertEquals(homePoint.getIntY(), routeEnd().pt.getIntY());
    }

    @Test
    public void viaPointInputShowsItsNumberAndBackReturnsTheInputType() {
        home = HomeScreenStarter.start(NO_HISTORY);
        Bundle args = new Bundle();
        // Input type 2 with THROUGH_HINT_INDEX 2 numbers the via point in the hint: 输入途经点2.
        args.putInt("input_start_end", 2);
        args.putInt(AutoRouteSearchPage.THROUGH_HINT_INDEX, 2);
        TaskManagerFactory.getTaskManager().navigateTo(home, AutoRouteSearchPage.class.getName(), args);
        ShadowLooper.idleMainLooper();
        assertEquals("输入途经点2", ((EditText) view(R.id.edittext_searchbox_search_input)).getHint().toString());

        // Back hands the input type to the home map page in its backward arguments, with no
        // quick-search keyword.
        HomeScreenStarter.tap(view(R.id.iv_searchbox_search_back));
        assertEquals(com.baidu.baidumaps.base.MapFramePage.class.getName(), latestPage());
        assertEquals(2, page().getBackwardArguments().getInt("input_start_end"));
        assertNull(page().getBackwardArguments().getString(AutoRouteSearchPage.QUICK_SEARCH_KEY));
    }
}
