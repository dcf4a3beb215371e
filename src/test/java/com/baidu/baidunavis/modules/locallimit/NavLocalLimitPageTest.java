/*
 * Robolectric tests that open NavLocalLimitPage through the task manager in a landscape layout and
 * check what it shows for two entry values. The open helper starts the home screen, pushes the
 * page with the entry number in its arguments, and drains the main looper so the page's views
 * exist before any lookup. One test covers the route entry with no planned route, its retry panel
 * and the back button. The other covers the city entry, the plate filter, and a return from
 * CitySwitchPage that leaves the shown city unchanged.
 */
package com.baidu.baidunavis.modules.locallimit;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidunavis.modules.locallimit.city.CitySwitchPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.baidunavis.modules.locallimit.model.LimitDetail;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class NavLocalLimitPageTest {

    /**
     * Returns the hosting activity rather than the page, because every assertion finds views
     * through it; the "key_entry" int picks the mode the page starts in.
     */
    private static MapsActivity open(int entry) {
        MapsActivity home = HomeScreenStarter.start();
        Bundle args = new Bundle();
        args.putInt("key_entry", entry);
        TaskManagerFactory.getTaskManager().navigateTo(home, NavLocalLimitPage.class.getName(), args);
        // Without this idle, work the page posts on creation has not run, and the visibility
        // checks would see its initial layout.
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void routeRulesThatCannotBeFetchedShowTheRetryPanelAndBackLeaves() {
        // Opened the way the route result card opens it (entry 5: rules along the route).
        MapsActivity home = open(5);
        // Confirms the navigation landed on this page before any of its views are inspected.
        assertEquals(NavLocalLimitPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // No route is planned: no cities along it, so the failure panel with its retry button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.load_plan_result).getVisibility());
        // With no cities, both the city switch button and the local-plate row stay hidden.
        assertEquals(View.GONE, home.findViewById(R.id.local_limit_change_city_bt).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loacl_limit_item_local).getVisibility());

        home.findViewById(R.id.route_error_repeat_button).performClick();
        // The retry click shows the loading panel at once; only after the looper runs does the
        // retry fail again and bring the failure panel back.
        assertEquals(View.VISIBLE, home.findViewById(R.id.load_plan_start).getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(R.id.load_plan_result).getVisibility());

        HomeScreenStarter.tap(home.findViewById(R.id.btn_back));
        // Back pops the page, so the latest record is the map frame the home screen started with.
        assertEquals(MapFramePage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
    }

    @Test
    public void cityModeShowsTheLocatedCitysRulesByPlateAndTheCitySwitchGoesStraightBack() {
        MapsActivity home = open(1);
        assertEquals("北京市", ((TextView) home.findViewById(R.id.local_limit_city_title_tx)).getText().toString());
        ListView rules = home.findViewById(R.id.local_limit_city_list);
        // local plates first: the tail-number rule
        assertEquals(1, rules.getAdapter().getCount());
        assertEquals("尾号限行", ((LimitDetail) rules.getAdapter().getItem(0)).limitInfo.title);
        HomeScreenStarter.tap(home.findViewById(R.id.loacl_limit_item_is_local_not));
        assertEquals(2, rules.getAdapter().getCount());
        assertEquals("外地车限行", ((LimitDetail) rules.getAdapter().getItem(0)).limitInfo.title);

        Bundle args = new Bundle();
        args.putInt("mCityId", 289);
        args.putInt("mPageType", 2);
        // Pushes the picker directly with a city id and a page type; the test expects it to pop
        // itself at once.
        TaskManagerFactory.getTaskManager().navigateTo(home, CitySwitchPage.class.getName(), args);
        ShadowLooper.idleMainLooper();

        assertEquals(NavLocalLimitPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // The picker returns at once with no bundle, so no city is chosen.
        assertEquals(-1, LimitController.getInstance().getLimitData().getChooseCityId());
        // The title still reads the located city, consistent with the chosen id staying at -1.
        assertEquals("北京市", ((TextView) home.findViewById(R.id.local_limit_city_title_tx)).getText().toString());
    }
}
