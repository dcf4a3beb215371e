/*
 * Tests the category picker reached from the route search page. Before each test the home search
 * box and then a category button are tapped, which leaves the picker on top of the activity's page
 * stack. One test picks a keyword and follows the search page as it runs that search up to the car
 * result page; the other leaves the picker with back. Keyword buttons are collected from the
 * visible cells of each category row's table.
 */
package com.baidu.baiduauto.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "more" category picker, opened from the route search page's last category button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoMorePoiPageTest {
    /**
     * Set by openMorePage before each test; page() reads the current top of its page stack.
     */
    private MapsActivity home;

    @Before
    public void openMorePage() {
        home = HomeScreenStarter.start();
        HomeScreenStarter.tap(home.findViewById(R.id.tv_searchbox_home_text));
        HomeScreenStarter.tap(page().getView().findViewById(R.id.routesearch_func_l2r3));
        assertTrue(page() instanceof AutoMorePoiPage);
    }

    private BasePage page() {
        return (BasePage) home.getPageStack().peek();
    }

    private static String latestPage() {
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    private ListView categories() {
        return (ListView) page().getView().findViewById(R.id.more_poi_lv_items);
    }

    /** The shown keyword buttons of a category row, in reading order. */
    private static List<View> keywordButtons(View categoryRow) {
        List<View> buttons = new ArrayList<>();
        TableLayout table = (TableLayout) categoryRow.findViewById(R.id.more_poi_listitem_tablelayout);
        for (int i = 0; i < table.getChildCount(); i++) {
            // Only TableRow children hold buttons; any other child of the table is skipped.
            if (table.getChildAt(i) instanceof TableRow) {
                ViewGroup row = (ViewGroup) table.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    // Hidden cells are skipped, which is why a row with an unused slot yields
                    // fewer buttons than it has cells.
                    if (row.getChildAt(j).getVisibility() == View.VISIBLE) {
                        buttons.add(row.getChildAt(j));
                    }
                }
            }
        }
        return buttons;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aKeywordGoesBackToTheSearchPageWhichSearchesIt() {
        View travel = categories().getChildAt(0);
        assertEquals("出行", text(travel, R.id.more_poi_category_text));
        List<View> buttons = keywordButtons(travel);
        assertEquals(6, buttons.size());
        assertEquals("充电站", text(buttons.get(1), R.id.ll_2_title));
        // Two rows of three for six keywords; the food category's five leave one slot empty.
        assertEquals(5, keywordButtons(categories().getChildAt(1)).size());

        // The click closes the picker at once and hands the keyword to the search page in its
        // backward arguments, under QUICK_SEARCH_KEY.
        buttons.get(1).performClick();
        assertTrue(page() instanceof AutoRouteSearchPage);
        assertEquals("充电站", page().getBackwardArguments().getString(AutoRouteSearchPage.QUICK_SEARCH_KEY));
        // The search page is built again and runs the keyword search; stop once the result page
        // is opened, before it is shown.
        for (int i = 0; i < 100 && !AutoCarResultPage.class.getName().equals(latestPage()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(AutoCarResultPage.class.getName(), latestPage());
        // The keyword also becomes the keyword of the route end node in the shared
        // RouteSearchController.
        assertEquals("充电站", RouteSearchController.getInstance().getRouteSearchParam().mEndNode.keyword);
    }

    @Test
    public void backReturnsToTheSearchPageWithoutSearching() {
        // Back from the picker returns to the search page with no keyword search.
        HomeScreenStarter.tap(page().getView().findViewById(R.id.btn_back));
        assertTrue(page() instanceof AutoRouteSearchPage);
        assertEquals(AutoRouteSearchPage.class.getName(), latestPage());
        // The right-hand shortcut panel stays visible, as it does while no keyword has been
        // entered.
        assertEquals(View.VISIBLE,
                page().getView().findViewById(R.id.auto_routesearch_rightlayout).getVisibility());
    }
}
