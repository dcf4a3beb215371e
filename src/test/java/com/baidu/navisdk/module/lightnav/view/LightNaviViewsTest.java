/*
 * Robolectric tests, on a landscape 960 by 540 dp configuration, for the light-navigation map
 * panel. A presenter subclass records each click callback it gets as a word in taps, so a test can
 * check which presenter methods the panel called and in what order. The panel helper builds the
 * view, makes it the activity content and drains the main looper before any assertion. One test
 * covers the tool button's red dot and whether it comes back in a later activity; the other opens
 * the tool box grid and toggles its first item with and without a network.
 */
package com.baidu.navisdk.module.lightnav.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.RouteSortPrefs;
import com.baidu.navisdk.module.lightnav.controller.map.LightNaviPresenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The light-navigation map panel hands its taps to the presenter and opens the tool box; the tool box switches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class LightNaviViewsTest {
    /**
     * Filled in call order by the presenter below; JUnit builds a new test instance for each test
     * method, so each test starts with an empty list.
     */
    private final List<String> taps = new ArrayList<String>();

    private final LightNaviPresenter presenter = new LightNaviPresenter() {
        public void onLocationClick() {
            taps.add("location");
        }

        public void onReplanClick() {
            taps.add("replan");
        }

        public void onPreferClick() {
            taps.add("prefer");
        }

        public void onUgcReportClick() {
            taps.add("ugc");
        }

        public void onNearbySearchClearClick() {
            taps.add("clear");
        }

        public void onToolboxClick() {
            taps.add("toolbox");
        }
    };

    private LightNaviMapView panel(Activity activity) {
        LightNaviMapView view = new LightNaviMapView(activity, presenter);
        activity.setContentView(view.getView());
        // Runs work that inflation posted to the main looper, so any visibility set there is in
        // place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void toolboxTapGoesToPresenterAndRedDotStaysGoneOnceSeen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        panel(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yellow_banner_red_tool).getVisibility());
        activity.findViewById(R.id.toolbox_btn_container).performClick();
        activity.findViewById(R.id.bnav_rg_cp_replan).performClick();
        assertEquals("[toolbox, replan]", taps.toString());

        // A second activity with a new panel must show no red dot, so the seen state has to
        // outlive the first panel.
        Activity next = Robolectric.buildActivity(Activity.class).setup().visible().get();
        panel(next);
        assertEquals(View.GONE, next.findViewById(R.id.yellow_banner_red_tool).getVisibility());
    }

    @Test
    public void toolboxRoadConditionNeedsNetworkToTurnOnButNotToTurnOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        LightNaviMapView view = panel(activity);
        view.handleToolbox();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());

        // Item 0 is clicked while the test environment still reports its default network, which
        // turns road condition on and marks the item selected.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(RouteSortPrefs.isRoadCondOn());
        assertTrue(grid.getAdapter().getView(0, null, grid).isSelected());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertFalse(RouteSortPrefs.isRoadCondOn());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertFalse(RouteSortPrefs.isRoadCondOn());
        // getView with a null convertView builds a new item view, so its selected state comes from
        // the adapter's data, not from the child that was clicked.
        assertFalse(grid.getAdapter().getView(0, null, grid).isSelected());
    }
}
