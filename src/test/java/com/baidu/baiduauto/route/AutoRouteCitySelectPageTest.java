/*
 * Tests the city choice page for a destination keyword found in more than one city. Before each
 * test a city-list reply is placed in SearchResultHolder. The route search is then reset to start
 * at the user's location with the keyword as its end, and SearchResultDispatcher is asked to
 * handle the result, which opens the page. The tests read the list rows and check what a pick
 * writes to the route end in RouteSearchController.
 */
package com.baidu.baiduauto.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baiduauto.route.dispatch.SearchResultDispatcher;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.platform.comapi.search.AddrListResult;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The city list for a destination found in several cities, opened by the app's dispatcher for a
 * route search answered with a city list for "中山公园".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoRouteCitySelectPageTest {
    private MapsActivity home;

    @Before
    public void openCityList() {
        home = HomeScreenStarter.start();
        AddrListResult reply = new AddrListResult();
        // The flags and the keyword mark the reply as a city list for the end point; the two
        // cities go into mEndCitys in list order.
        reply.mHaveStPrio = true;
        reply.mEnKeyWord = "中山公园";
        reply.mHaveEnCityList = true;
        reply.mEndCitys.add(city("上海市", 289, 3));
        reply.mEndCitys.add(city("青岛市", 236, 1));
        // The dispatcher call below is given no reply, so it must find this one in the holder.
        SearchResultHolder.getInstance().addrListResult = reply;
        RouteSearchController.getInstance().resetParamWithMyLocation();
        RouteSearchController.getInstance().setKeyWord("中山公园", 1);
        // The dispatcher has to report the result as handled. Idling the main looper then lets the
        // pushed page be built.
        assertTrue(SearchResultDispatcher.handleSearchResult(home, false));
        ShadowLooper.idleMainLooper();
        assertTrue(page() instanceof AutoRouteCitySelectPage);
    }

    /**
     * Builds one city entry from its name, its city code and its result count, which a row shows
     * as, for example, 上海市 (3).
     */
    private static AddrListResult.Citys city(String name, int code, int num) {
        AddrListResult.Citys city = new AddrListResult.Citys();
        city.name = name;
        city.code = code;
        city.num = num;
        return city;
    }

    private BasePage page() {
        return (BasePage) home.getPageStack().peek();
    }

    private ListView list() {
        return (ListView) page().getView().findViewById(R.id.auto_route_citylist);
    }

    /** The header row holds its text view; each city row is one. */
    private String rowText(int position) {
        android.view.View row = list().getChildAt(position);
        TextView text = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.text);
        return text.getText().toString();
    }

    @Test
    public void citiesAreListedAndAPickSearchesTheKeywordInThatCity() {
        assertEquals("中山公园", ((TextView) page().getView().findViewById(R.id.auto_route_list_title)).getText().toString());
        assertEquals("●您要找的地点在以下多个城市有结果，请选择：", rowText(0));
        assertEquals("上海市 (3)", rowText(1));
        assertEquals("青岛市 (1)", rowText(2));

        // Position 2 is the second city, because the header takes position 0.
        list().performItemClick(list().getChildAt(2), 2, 2);
        assertEquals(AutoCarResultPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        CommonSearchNode end = RouteSearchController.getInstance().getRouteSearchParam().mEndNode;
        // The keyword is prefixed with the chosen city and a comma, the end's city id becomes that
        // city's code, 236, and its type becomes 2.
        assertEquals("青岛市,中山公园", end.keyword);
        assertEquals(236, end.cityId);
        assertEquals(2, end.type);
    }

    @Test
    public void headerTapDoesNothingAndBackReopensTheInput() {
        // Position 0 is the header row; clicking it keeps the city page on top.
        list().performItemClick(list().getChildAt(0), 0, 0);
        assertTrue(page() instanceof AutoRouteCitySelectPage);

        // Back from the city page returns to the route search page for a new input.
        HomeScreenStarter.tap(page().getView().findViewById(R.id.auto_route_back));
        assertTrue(page() instanceof AutoRouteSearchPage);
        assertEquals(AutoRouteSearchPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }
}
