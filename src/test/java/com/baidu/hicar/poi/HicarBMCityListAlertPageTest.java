/*
 * Builds an address-list reply by hand and stores it where the dispatcher reads search results. In
 * HiCar mode, the dispatcher then shows HiCar's city list page. Picking a city replans with that
 * city's name joined to the keyword and with its code as the city id.
 */
package com.baidu.hicar.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.dispatch.SearchResultDispatcher;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.hicar.HiCarMapsActivity;
import com.baidu.hicar.HiCarStarter;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.platform.comapi.search.AddrListResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * In HiCar mode, a route search answered with cities for "中山公园", handed to the app's dispatcher
 * as the route manager does, lists them on HiCar's city page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HicarBMCityListAlertPageTest {

    /**
     * Fills one city entry: name is shown in the list, code becomes the route end's city id, and
     * num is shown in parentheses after the name.
     */
    private static AddrListResult.Citys city(String name, int code, int num) {
        AddrListResult.Citys c = new AddrListResult.Citys();
        c.name = name;
        c.code = code;
        c.num = num;
        return c;
    }

    @Test
    public void citiesAreListedAndAPickSearchesTheKeywordThereOnTheHiCarResult() {
        HiCarMapsActivity maps = HiCarStarter.start(null);
        AddrListResult reply = new AddrListResult();
        reply.mHaveStPrio = true;
        reply.mEnKeyWord = "中山公园";
        reply.mHaveEnCityList = true;
        reply.mEndCitys.add(city("上海市", 289, 3));
        reply.mEndCitys.add(city("青岛市", 236, 1));
        SearchResultHolder.getInstance().addrListResult = reply;
        // The dispatcher reports the reply as handled, and the idle lets the page it posts reach
        // the top of the stack.
        assertTrue(SearchResultDispatcher.routeFromSearchResult(maps, false, false, false));
        ShadowLooper.idleMainLooper();
        assertTrue(maps.getPageStack().peek() instanceof HicarBMCityListAlertPage);

        ListView list = maps.findViewById(R.id.auto_route_citylist);
        // Position 2 of the list holds the second city added, shown as its name followed by its
        // count.
        assertEquals("青岛市 (1)", ((TextView) list.getChildAt(2)).getText().toString());
        // The click goes through the list's item click handler with position and id 2.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(HiCarRouteResultPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        CommonSearchNode end = RouteSearchController.getInstance().getRouteSearchParam().mEndNode;
        // The pick joins the city name and the keyword with a comma and takes the city's code, so
        // "青岛市" with code 236 gives "青岛市,中山公园" and city id 236.
        assertEquals("青岛市,中山公园", end.keyword);
        assertEquals(236, end.cityId);
    }
}
