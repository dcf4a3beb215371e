/*
 * Tests the page that lists candidate places for an ambiguous destination. Before each test an
 * address-list reply with two stations is stored both in the search result cache and in
 * SearchResultHolder. dispatch then asks SearchResultDispatcher to route from it and expects the
 * list page on top. The tests check the list rows, what a pick writes to the route end or posts on
 * the event bus, and which pages remain in the task manager's history, read through pageNames.
 */
package com.baidu.baiduauto.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baiduauto.route.dispatch.SearchResultDispatcher;
import com.baidu.baiduauto.route.event.RouteNodeEvent;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The candidate list for an ambiguous destination: a route search answered with an address list
 * of two stations for "北京", handed to the app's dispatcher as the route manager does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoRouteResultListPageTest {
    private MapsActivity home;

    @Before
    public void startWithAnAddressListReply() {
        home = HomeScreenStarter.start();
        AddrListResult reply = new AddrListResult();
        // The flag and the keyword mark the reply as a list of end points; each Points entry
        // becomes one list row, in the order it was added.
        reply.mHaveStPrio = true;
        reply.mEnKeyWord = "北京";
        reply.mEndPoints.add(point("北京站", "火车站", "东城区毛家湾胡同甲13号", "3eda05", 12960720, 4824206));
        reply.mEndPoints.add(point("北京西站", "火车站", "丰台区莲花池东路118号", "3eea06", 12949031, 4823045));
        // Stored as the search client stores a route address reply.
        ResultCache.Item item = new ResultCache.Item();
        item.entity = reply;
        SearchResolver.getInstance().insertSearchResultByType(3, ResultCache.getInstance().add(item), 0);
        SearchResolver.getInstance().insertSearchResultByType(3, reply, 1);
        SearchResultHolder.getInstance().addrListResult = reply;
    }

    /**
     * Builds one candidate. describe is shown after the name in the row title, and addr becomes
     * the end node's extra when the row is picked.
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

    /**
     * fromOpenControl picks the voice path, where a pick is posted as a RouteNodeEvent instead of
     * opening the route result.
     */
    private void dispatch(boolean fromOpenControl) {
        // The dispatcher must accept the stored reply. Idling lets the pushed list page be created
        // before it is checked.
        assertTrue(SearchResultDispatcher.routeFromSearchResult(home, false, false, fromOpenControl));
        ShadowLooper.idleMainLooper();
        assertTrue(page() instanceof AutoRouteResultListPage);
    }

    private BasePage page() {
        return (BasePage) home.getPageStack().peek();
    }

    private ListView list() {
        return (ListView) page().getView().findViewById(R.id.route_poilist_lv);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Collects the names of all history records in the order getHistoryRecords gives them; the
     * tests use it to check which pages were removed.
     */
    private static List<String> pageNames() {
        List<String> names = new ArrayList<>();
        for (HistoryRecord record : TaskManagerFactory.getTaskManager().getHistoryRecords()) {
            names.add(record.pageName);
        }
        return names;
    }

    @Test
    public void candidatesAreListedAndAPickRoutesToIt() {
        dispatch(false);
        assertEquals("北京", text(page().getView(), R.id.auto_route_list_title));
        assertEquals(2, list().getAdapter().getCount());
        // A row title joins the name and the describe text with one space.
        assertEquals("北京站 火车站", text(list().getChildAt(0), R.id.auto_route_poilist_title));
        assertEquals("东城区毛家湾胡同甲13号", text(list().getChildAt(0), R.id.auto_route_poilist_desc));
        assertEquals("北京西站 火车站", text(list().getChildAt(1), R.id.auto_route_poilist_title));

        // Picking row 1 routes to the second station.
        list().performItemClick(list().getChildAt(1), 1, 1);
        assertEquals(AutoCarResultPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // The list page's record is removed once the result page opens.
        assertFalse(pageNames().contains(AutoRouteResultListPage.class.getName()));
        Bundle args = page().getPageArguments();
        // The result page is told that the input was updated.
        assertTrue(args.getBoolean(AutoRouteSearchPage.SEARCHINPUT_ISHASUPDATE));
        CommonSearchNode end = RouteSearchController.getInstance().getRouteSearchParam().mEndNode;
        assertEquals("北京西站", end.keyword);
        assertEquals("3eea06", end.uid);
        assertEquals("丰台区莲花池东路118号", end.extra);
        // A pick from this list sets type 1, while the typed searches in the search page tests set
        // 2.
        assertEquals(1, end.type);
        // The end point takes the station's own coordinates from its pt.
        assertEquals(12949031, end.pt.getIntX());
        assertEquals(4823045, end.pt.getIntY());
    }

    @Test
    public void aPickForVoiceIsPostedInsteadOfRouted() {
        final List<RouteNodeEvent> events = new ArrayList<>();
        BMEventBus.OnEvent listener = new BMEventBus.OnEvent() {
            @Override
            public void onEvent(Object event) {
                // The cast holds because the listener is registered for RouteNodeEvent only.
                events.add((RouteNodeEvent) event);
            }
        };
        BMEventBus.getInstance().regist(listener, RouteNodeEvent.class);
        // The finally block unregisters the listener even when an assertion fails, so the
        // singleton bus keeps no listener from this test.
        try {
            dispatch(true);
            list().performItemClick(list().getChildAt(0), 0, 0);
            ShadowLooper.idleMainLooper();
        } finally {
            BMEventBus.getInstance().unregist(listener);
        }
        // Exactly one event is posted, for row 0, and it carries that station's name and uid.
        assertEquals(1, events.size());
        assertEquals("北京站", events.get(0).getNode().keyword);
        assertEquals("3eda05", events.get(0).getNode().uid);
        // After a voice pick, neither the result page nor the list page is left in the history.
        assertFalse(pageNames().contains(AutoCarResultPage.class.getName()));
        assertFalse(pageNames().contains(AutoRouteResultListPage.class.getName()));
    }

    @Test
    public void backReopensTheDestinationInputAndCloseGoesHome() {
        dispatch(false);
        // Back reopens the search page on the destination input, with input_start_end 1, and
        // removes the list page.
        HomeScreenStarter.tap(page().getView().findViewById(R.id.auto_route_back));
        assertTrue(page() instanceof AutoRouteSearchPage);
        assertEquals(1, page().getPageArguments().getInt("input_start_end"));
        assertFalse(pageNames().contains(AutoRouteResultListPage.class.getName()));

        // The reply is still stored, so dispatching again opens a fresh list page.
        dispatch(false);
        // The close button clears the history down to the home map page alone.
        HomeScreenStarter.tap(page().getView().findViewById(R.id.auto_route_list_delete));
        assertEquals(java.util.Collections.singletonList(
                com.baidu.baidumaps.base.MapFramePage.class.getName()), pageNames());
    }
}
