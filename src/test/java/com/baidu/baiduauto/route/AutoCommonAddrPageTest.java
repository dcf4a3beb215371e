/*
 * Drives the common-address page of the user centre on a landscape screen. Each test launches the
 * home map through HomeScreenStarter, opens the page with an avatar tap and a tile tap, and reads
 * the rows of its list. The saved home and company live in the AddressShortcutManager singleton,
 * which the deletion test both presets and checks afterwards. Which page is current is read from
 * the task manager's latest history record.
 */
package com.baidu.baiduauto.route;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The qualifiers give a 960 by 540 dp landscape screen, so the landscape layouts are the ones
 * inflated and checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoCommonAddrPageTest {

    /** Home map, avatar, then the common-address tile of the user centre. */
    private static MapsActivity openCommonAddresses(ActivityController<MapsActivity> maps) {
        MapsActivity home = maps.get();
        tap(home.findViewById(R.id.user_head_portrait));
        android.support.v7.widget.RecyclerView grid = home.findViewById(R.id.recycler_view);
        // Child 2 of the grid is the third tile. getChildAt counts only attached children, so the
        // grid must already hold at least three laid-out items.
        tap(grid.getChildAt(2).findViewById(R.id.item_linear));
        return home;
    }

    /**
     * Positions count from the first attached row, which is row 0 because these tests never scroll
     * the list.
     */
    private static View row(MapsActivity home, int position) {
        return ((ListView) home.findViewById(R.id.listView_option)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void savedHomeIsListedAndDeletedAfterTheConfirmation() {
        MapsActivity home = openCommonAddresses(HomeScreenStarter.launch(new Runnable() {
            @Override
            public void run() {
                // The preset saves only a home, so the company row stays empty.
                AddressShortcutManager.getInstance().setHomeAddress("Garden Court", "1|12958160,4825947;12958160,4825947|", "uid-home");
            }
        }));
        assertEquals(AutoCommonAddrPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // Logged out, the login guide is offered.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ugc_login_guide).getVisibility());
        assertEquals("家", text(row(home, 0), R.id.title));
        assertEquals("Garden Court", text(row(home, 0), R.id.address));
        assertEquals("公司", text(row(home, 1), R.id.title));
        // With no company saved, its row hides the delete icon; only a filled row offers deletion.
        assertEquals(View.GONE, row(home, 1).findViewById(R.id.ivShortDelete).getVisibility());

        tap(row(home, 0).findViewById(R.id.ivShortDelete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The app hides the buttons' words: both still show and can be tapped.
        assertTrue(confirm.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        assertTrue(confirm.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // The deletion happens only through the positive button. The checks below read both the
        // stored shortcut and the row, so the page must refresh its list without being reopened.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("", AddressShortcutManager.getInstance().getHomeShortcut().address);
        assertEquals("", text(row(home, 0), R.id.address));
    }

    @Test
    public void companyRowOpensTheAddressSearchForTheCompany() {
        MapsActivity home = openCommonAddresses(HomeScreenStarter.launch(null));
        // Tapping the row's info area, not its delete icon, opens the search page; the "from"
        // argument tells that page which shortcut to fill.
        tap(row(home, 1).findViewById(R.id.item_info_container));
        assertEquals(AutoCommonAddrSearchPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // The top of the activity's page stack is the page just opened, so these are the arguments
        // the common-address page passed.
        Bundle args = ((BasePage) home.getPageStack().peek()).getPageArguments();
        assertEquals("company", args.getString("from"));
    }

    @Test
    public void thePageStillListsTheAddressesWhenTheAppComesBack() {
        ActivityController<MapsActivity> maps = HomeScreenStarter.launch(null);
        MapsActivity home = openCommonAddresses(maps);
        // Pausing, stopping and then resuming keeps the same activity instance, so home still
        // points at the views checked after the restart.
        maps.pause().stop();
        maps.restart().start().resume();
        assertEquals(AutoCommonAddrPage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        assertEquals("家", text(row(home, 0), R.id.title));
    }
}
