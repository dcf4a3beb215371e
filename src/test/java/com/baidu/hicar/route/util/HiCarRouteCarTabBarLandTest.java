/*
 * Builds the bar by hand from three LinearLayout tabs that carry the route ids, each holding a
 * TextView with the plan id. Only after the tabs are added does it call init, initViews and
 * updateViews, in that order. After a reset of the home state, each tab must end up GONE while its
 * plan label still reads the default name.
 */
package com.baidu.hicar.route.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The HiCar route tabs: without a planned route every tab is hidden and the tabs keep their
 * default plan names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HiCarRouteCarTabBarLandTest {

    /**
     * The child must carry R.id.plan, because the assertions look the label up by that id inside
     * each tab.
     */
    private static LinearLayout tab(Context context, int id) {
        LinearLayout tab = new LinearLayout(context);
        tab.setId(id);
        TextView plan = new TextView(context);
        plan.setId(R.id.plan);
        tab.addView(plan);
        return tab;
    }

    @Test
    public void hidesEveryTabWhenNoRouteIsPlanned() {
        // Resets the shared home state first, so the bar starts with no planned route left over
        // from another test.
        HomeScreenStarter.reset();
        Context context = RuntimeEnvironment.getApplication();
        HiCarRouteCarTabBarLand bar = new HiCarRouteCarTabBarLand(context);
        int[] ids = {R.id.route_1, R.id.route_2, R.id.route_3};
        for (int id : ids) {
            bar.addView(tab(context, id));
        }
        // init, initViews and updateViews run in this order and only after the tabs are added, so
        // the bar can find the tabs by their ids.
        bar.init(context, 0);
        bar.initViews();
        bar.updateViews();

        // Index i of names matches index i of ids.
        String[] names = {"方案一", "方案二", "方案三"};
        for (int i = 0; i < 3; i++) {
            View tab = bar.findViewById(ids[i]);
            assertEquals(View.GONE, tab.getVisibility());
            assertEquals(names[i], ((TextView) tab.findViewById(R.id.plan)).getText().toString());
        }
    }
}
