/*
 * Fakes an address-list search reply with two end points and files it with the result cache, the
 * search resolver and the result holder. It then runs the app's route dispatch and idles the
 * looper until the HiCar candidate page is on top. Against that page the test checks the title,
 * that the locate control sits clear of the list panel, and the number of rows. Picking the second
 * row must open the HiCar route result page and make that station the end node of the route
 * search.
 */
package com.baidu.hicar.poilist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * In HiCar mode, a route search answered with two stations for "北京", handed to the app's
 * dispatcher as the route manager does, lists them on HiCar's candidate page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HiCarAutoRouteResultListPageTest {

    /**
     * Fills the public fields of one candidate; x and y become its integer map point, and the test
     * later reads x back from the end node.
     */
    private static AddrListResult.Points point(String name, String describe, String addr, String uid, int x, int y) {
        AddrListResult.Points p = new AddrListResult.Points();
        p.name = name;
        p.describe = describe;
        p.addr = addr;
        p.uid = uid;
        p.pt = new Point(x, y);
        return p;
    }

    @Test
    public void candidatesAreListedAndAPickPlansOnTheHiCarResult() {
        HiCarMapsActivity maps = HiCarStarter.start(null);
        AddrListResult reply = new AddrListResult();
        reply.mHaveStPrio = true;
        // The end keyword is what the candidate page shows as its title.
        reply.mEnKeyWord = "北京";
        reply.mEndPoints.add(point("北京站", "火车站", "东城区毛家湾胡同甲13号", "3eda05", 12960720, 4824206));
        reply.mEndPoints.add(point("北京西站", "火车站", "丰台区莲花池东路118号", "3eea06", 12949031, 4823045));
        ResultCache.Item item = new ResultCache.Item();
        item.entity = reply;
        // The cache item is added first, and the key that add returns files the reply with the
        // resolver; the next line also sets the same reply on the holder.
        SearchResolver.getInstance().insertSearchResultByType(3, ResultCache.getInstance().add(item), 0);
        SearchResultHolder.getInstance().addrListResult = reply;
        // The dispatch must accept the reply. The main looper is then idled so queued work runs
        // before the page stack is read.
        assertTrue(SearchResultDispatcher.routeFromSearchResult(maps, false, false, false));
        ShadowLooper.idleMainLooper();
        assertTrue(maps.getPageStack().peek() instanceof HiCarAutoRouteResultListPage);

        assertEquals("北京", ((TextView) maps.findViewById(R.id.auto_route_list_title)).getText().toString());
        ListView list = maps.findViewById(R.id.route_poilist_lv);
        // the page's map controls keep clear of the list
        int[] listAt = new int[2];
        int[] locateAt = new int[2];
        ((View) list.getParent()).getLocationOnScreen(listAt);
        maps.findViewById(R.id.route_poilist_container).findViewById(R.id.location).getLocationOnScreen(locateAt);
        // The locate control's left edge must be at or beyond the list panel's right edge (panel x
        // plus panel width), so the control is not drawn under the list.
        assertTrue(locateAt[0] >= listAt[0] + ((View) list.getParent()).getWidth());
        assertEquals(2, list.getAdapter().getCount());
        // Clicks the second row (position 1, id 1), which is 北京西站.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(HiCarRouteResultPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // The pick ends up in the route search parameters: the end node carries the station name
        // and the x value 12949031 given to point().
        CommonSearchNode end = RouteSearchController.getInstance().getRouteSearchParam().mEndNode;
        assertEquals("北京西站", end.keyword);
        assertEquals(12949031, end.pt.getIntX());
    }
}
