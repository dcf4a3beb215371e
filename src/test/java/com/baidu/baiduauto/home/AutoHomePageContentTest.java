/*
 * Checks where the two entry points on the car home screen lead, using a home activity built by
 * HomeScreenStarter.start() in a 960x540 landscape configuration. Each test clicks a view and then
 * reads the newest record in the task manager's history to learn which page class was opened. For
 * the search box it also reads the arguments bundle of the page on top of the activity's page
 * stack.
 */
package com.baidu.baiduauto.home;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.ugc.AutoUserPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoHomePageContentTest {

    private static String latestPage() {
        // The newest history record's pageName is the class name of the most recently opened page,
        // which the tests compare against page classes.
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    /*
     * The pages these two taps open are checked as far as the page history and the page's arguments;
     * their own screens are not shown here.
     */
    @Test
    public void searchBoxOpensDestinationSearch() {
        MapsActivity home = HomeScreenStarter.start();
        TextView searchBox = home.findViewById(R.id.tv_searchbox_home_text);
        // The box must be visible before the click, since a hidden view's click proves nothing
        // about the home layout.
        assertEquals(View.VISIBLE, searchBox.getVisibility());
        searchBox.performClick();
        assertEquals(AutoRouteSearchPage.class.getName(), latestPage());
        // The top of the page stack is the page that the click just pushed; its arguments are
        // those it was opened with.
        Bundle args = ((BasePage) home.getPageStack().peek()).getPageArguments();
        // The search page must be opened with input_start_end set to 1; a missing key reads as 0
        // and fails.
        assertEquals(1, args.getInt("input_start_end"));
    }

    @Test
    public void avatarOpensTheUserCentre() {
        MapsActivity home = HomeScreenStarter.start();
        home.findViewById(R.id.user_head_portrait).performClick();
        assertEquals(AutoUserPage.class.getName(), latestPage());
    }
}
