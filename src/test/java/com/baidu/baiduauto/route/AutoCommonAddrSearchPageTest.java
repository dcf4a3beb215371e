/*
 * Covers the page that sets the home or company address by search. A keyword with one match is
 * saved straight away, several matches go through the selection page, and a favourite can be
 * picked instead. Searches and result parsing finish asynchronously, so each step that triggers
 * them is followed by settle, which drains the main looper. Results are checked in the
 * AddressShortcutManager singleton and in the task manager's latest record, which in every test
 * ends on MapFramePage once an address is saved.
 */
package com.baidu.baiduauto.route;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoFavoritePage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoCommonAddrSearchPageTest {

    private static String latestPage() {
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    /** Lets the search replies and the result parsing (an AsyncTask on a worker thread) finish. */
    private static void settle() {
        // The cast holds only under Robolectric's paused looper mode. poll waits in real time for
        // up to 50 ms for a message, which gives the worker thread time to post back.
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Ten rounds move the clock 500 ms in all, well past the card's 80 ms click delay, and
        // allow up to about 500 ms more of real waiting. The final idle runs whatever was posted
        // last without moving the clock.
        for (int i = 0; i < 10; i++) {
            looper.idleFor(50, TimeUnit.MILLISECONDS);
            looper.poll(50);
        }
        looper.idle();
    }

    /**
     * The home map with nothing saved; the user taps the "set home" card (its click runs 80 ms
     * later). The screen is in touch mode, as after a finger tap.
     */
    private static MapsActivity openFromHomeCard() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MapsActivity home = HomeScreenStarter.start();
        // The click only takes effect once settle runs the delayed task, so the page check has to
        // come after settle.
        home.findViewById(R.id.input_layout_home).performClick();
        settle();
        assertEquals(AutoCommonAddrSearchPage.class.getName(), latestPage());
        return home;
    }

    private static void searchFor(MapsActivity home, String keyword) {
        ((EditText) home.findViewById(R.id.edittext_searchbox_search_input)).setText(keyword);
        settle();
        tap(home.findViewById(R.id.tv_searchbox_history_search)); // "保存"
        settle();
    }

    @Test
    public void keywordWithOneMatchSavesItAsHomeAndReturnsToTheMap() {
        MapsActivity home = openFromHomeCard();
        searchFor(home, "天坛");
        // With one match, the place's name is saved as the home address, and no selection page
        // appears in between.
        assertEquals("天坛公园", AddressShortcutManager.getInstance().getHomeShortcut().address);
        assertEquals("com.baidu.baidumaps.base.MapFramePage", latestPage());
        assertEquals(View.VISIBLE, home.findViewById(R.id.input_layout_home).getVisibility());
    }

    @Test
    public void keywordWithSeveralMatchesOffersThemAndSavesThePick() {
        MapsActivity home = openFromHomeCard();
        searchFor(home, "公园");
        // Several matches open the selection page instead of saving anything.
        assertEquals(AutoAddrSelectPage.class.getName(), latestPage());
        ListView candidates = home.findViewById(R.id.lsv_citylist);
        View second = candidates.getChildAt(1);
        String picked = ((TextView) second.findViewById(R.id.tv_listitem_multiline_title)).getText().toString();
        // Position and id are both 1, the second row. Its title is read first, so the check below
        // does not depend on the order of the search data.
        candidates.performItemClick(second, 1, 1);
        settle();
        assertEquals(picked, AddressShortcutManager.getInstance().getHomeShortcut().address);
        assertEquals("com.baidu.baidumaps.base.MapFramePage", latestPage());
    }

    @Test
    public void favouritePickedInSelectModeIsSavedAsTheCompany() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MapsActivity home = HomeScreenStarter.start(new Runnable() {
            @Override
            public void run() {
                // Clearing first leaves exactly one favourite, so row 0 of the favourites list is
                // this poi.
                FavoritePois.getPoiInstance().cleanAccountSyncData();
                FavSyncPoi poi = new FavSyncPoi();
                poi.cid = "k1";
                poi.poiName = "Office Tower";
                poi.sourceid = "uid-1";
                poi.pt = new Point(12964505, 4825077);
                FavoritePois.getPoiInstance().addFavPoi(poi.cid, poi);
            }
        });
        Bundle args = new Bundle();
        args.putString("from", "company");
        // Opening the page directly with "from" set to company makes the pick fill the company
        // shortcut rather than the home.
        TaskManagerFactory.getTaskManager().navigateTo(home, AutoCommonAddrSearchPage.class.getName(), args);
        settle();
        // The address page's favourites button opens the favourites list; a pick there is saved as
        // the company address.
        tap(home.findViewById(R.id.favorite_container));
        assertEquals(AutoFavoritePage.class.getName(), latestPage());

        ListView favourites = home.findViewById(R.id.listview_favorite);
        favourites.performItemClick(favourites.getChildAt(0), 0, 0);
        settle();
        assertEquals("Office Tower", AddressShortcutManager.getInstance().getCompanyShortcut().address);
        // The stored position keeps the favourite's x of 12964505, not only its name.
        assertEquals(12964505, AddressShortcutManager.getInstance().getCompanyAddressInfo().x);
        assertEquals("com.baidu.baidumaps.base.MapFramePage", latestPage());
    }
}
