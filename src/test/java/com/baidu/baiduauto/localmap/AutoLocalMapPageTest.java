/*
 * Drives the offline city-map page through its download lifecycle on a started MapsActivity in a
 * 960x540 landscape configuration. Before each test, openCityMaps mounts storage, clears every
 * local map and opens the page through the user page's offline hub. The tests then tap tabs, rows
 * and row buttons and confirm dialogs through helpers. The downloads advance on the main looper's
 * virtual clock, which idle() moves forward. The expected figures follow 10% per 500 ms: 500 ms
 * gives 10%, 1000 ms 20%, and 5000 ms a finished city. Rows are found by name after a forced
 * layout, so only rows the lists have actually built can be matched.
 */
package com.baidu.baiduauto.localmap;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoOfflinePage;
import com.baidu.baiduauto.ugc.AutoUserPagePresenter;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.map.LocalMapManager;
import com.baidu.platform.comapi.map.LocalMapResource;
import com.baidu.platform.comapi.map.MapStatus;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoLocalMapPageTest {
    /**
     * City ids passed to getCityById to read the stored state of the two cities that the tests
     * download.
     */
    private static final int SHANGHAI = 289;
    private static final int BEIJING = 131;

    private MapsActivity home;
    private View page;

    /** Opens the offline hub from the user page and its offline-map row, with storage mounted and nothing downloaded. */
    @Before
    public void openCityMaps() {
        // The hook mounts external storage and deletes all local maps before the home screen is
        // built, so every test starts with an empty download list.
        home = HomeScreenStarter.start(() -> {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            StorageSettings.getInstance().reInitialize(RuntimeEnvironment.getApplication());
            LocalMapManager.getInstance().deleteAll();
        });
        new AutoUserPagePresenter(home).openOfflineMap(home);
        // Idling runs the queued page switch; the top page must then be the offline hub.
        ShadowLooper.idleMainLooper();
        assertTrue(top() instanceof AutoOfflinePage);
        // The hub's second child is the offline-map row; tapping it pushes the city-map page,
        // whose view the tests then keep.
        tap(((ViewGroup) top().getView()).getChildAt(1));
        assertTrue(top() instanceof AutoLocalMapPage);
        page = top().getView();
    }

    private BasePage top() {
        return (BasePage) ((BaseTask) home).getPageStack().peek();
    }

    private void layout() {
        // Measuring and laying out the window at exactly 960x540 makes the lists create their
        // visible children; without this, row() may find no rows, or stale ones.
        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 960, 540);
    }

    /** The shown row of the list whose name view holds the name. */
    private View row(int listId, int nameId, String name) {
        // Returns the first laid-out child whose name view has exactly this text, or null when no
        // such row is shown; tests use null to check that a row has gone.
        layout();
        ViewGroup list = page.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View name1 = list.getChildAt(i).findViewById(nameId);
            if (name1 != null && name.equals(((TextView) name1).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private View cityRow(String name) {
        return row(R.id.local_map_city_list, R.id.local_map_city_list_city_name, name);
    }

    private View downloadRow(String name) {
        return row(R.id.local_map_download_list, R.id.local_map_download_list_city_name, name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Fails unless the newest dialog is still showing, then taps its positive button to answer
        // the mobile-data or delete question.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private int pagerItem() {
        return ((ViewPager) page.findViewById(R.id.pager)).getCurrentItem();
    }

    /** Picks the city in the city list and confirms the mobile-data question. */
    private void addFromCityList(String name) {
        tap(page.findViewById(R.id.local_map_tab_city_list));
        tap(cityRow(name));
        confirm();
        // Every add through the city list must end in the "added to download" toast.
        assertEquals("已添加到下载任务", ShadowToast.getTextOfLatestToast());
    }

    private static void idle(long millis) {
        // Advances the main looper's virtual clock and runs everything that falls due within that
        // time.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void cityPickedInTheListDownloadsAndFinishes() {
        assertEquals(0, pagerItem());
        assertEquals(View.VISIBLE, page.findViewById(R.id.local_map_download_list_empty).getVisibility());
        addFromCityList("上海市");
        // Adding a city switches the pager to item 1, where the city row shows the waiting status
        // and its download button is disabled.
        assertEquals(1, pagerItem());
        assertEquals("(等待下载)", text(cityRow("上海市"), R.id.local_map_city_list_city_status));
        assertFalse(cityRow("上海市").findViewById(R.id.local_map_city_list_city_download).isEnabled());

        // a city already in the download list opens that list
        tap(cityRow("上海市"));
        assertEquals(0, pagerItem());
        // The download starts after the city is added, so 500 ms later it reports 10%.
        idle(500);
        View row = downloadRow("上海市");
        assertEquals("正在下载10%", text(row, R.id.local_map_download_list_city_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.local_map_download_list_city_progress).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.local_map_download_list_action_bar).getVisibility());

        // 4500 ms more, 5000 ms in total, finishes the download and hides the progress bar.
        idle(4500);
        row = downloadRow("上海市");
        assertEquals("已下载", text(row, R.id.local_map_download_list_city_status));
        assertEquals(View.GONE, row.findViewById(R.id.local_map_download_list_city_progress).getVisibility());
        assertEquals(LocalMapResource.STATUS_FINISHED, LocalMapManager.getInstance().getCityById(SHANGHAI).downloadStatus);

        // a finished city opens the map at its centre: back on the home page the stack held
        tap(row.findViewById(R.id.local_map_download_list_city_info));
        // The row has to be expanded through its info view before its view-map button can be
        // tapped.
        tap(downloadRow("上海市").findViewById(R.id.local_map_download_list_city_view_map));
        idle(500);
        assertTrue(top() instanceof MapFramePage);
        // Opening the map goes back to the home page held in the stack, which leaves one history
        // record.
        assertEquals(1, TaskManagerFactory.getTaskManager().getHistoryRecords().size());
        MapStatus shown = MapViewFactory.getInstance().getMapView().getMapStatus();
        // The map must show zoom level 12 centred on the city's stored centre, with 1 unit of
        // tolerance per axis.
        assertEquals(12, shown.level, 0.01);
        assertEquals(LocalMapManager.getInstance().getCityById(SHANGHAI).center.getIntX(), shown.centerPtX, 1);
        assertEquals(LocalMapManager.getInstance().getCityById(SHANGHAI).center.getIntY(), shown.centerPtY, 1);
    }

    @Test
    public void newerDataOffersTheUpdateOfAFinishedCity() {
        addFromCityList("上海市");
        idle(5500);
        assertEquals(LocalMapResource.STATUS_FINISHED, LocalMapManager.getInstance().getCityById(SHANGHAI).downloadStatus);
        // Raising the stored data version to 2 makes the finished city look out of date.
        RuntimeEnvironment.getApplication().getSharedPreferences("local_map_state", 0).edit()
                .putInt("data_version", 2).commit();
        // the list opened again offers the update
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        tap(((ViewGroup) top().getView()).getChildAt(1));
        page = top().getView();
        View updateAll = page.findViewById(R.id.local_map_download_list_update_all);
        assertTrue(updateAll.isEnabled());
        tap(updateAll);
        confirm();
        idle(5500);
        // After 5500 ms the update has run to the end and the city carries the new version.
        assertEquals(2, LocalMapManager.getInstance().getCityById(SHANGHAI).version);
    }

    @Test
    public void rowActionsPauseResumeAndDelete() {
        addFromCityList("北京市");
        tap(page.findViewById(R.id.local_map_tab_download_list));
        idle(1000);
        View row = downloadRow("北京市");
        // Each row's action bar stays hidden until its info view is tapped.
        assertEquals(View.GONE, row.findViewById(R.id.local_map_download_list_city_action_bar).getVisibility());
        tap(row.findViewById(R.id.local_map_download_list_city_info));
        row = downloadRow("北京市");
        assertEquals(View.VISIBLE, row.findViewById(R.id.local_map_download_list_city_action_bar).getVisibility());
        assertEquals("暂停下载", text(row, R.id.local_map_download_list_city_download));

        // pausing needs no confirmation
        tap(row.findViewById(R.id.local_map_download_list_city_download));
        idle(1000);
        row = downloadRow("北京市");
        // Paused after 1000 ms, so 20%; the button label changes to "开始下载".
        assertEquals("已暂停20%", text(row, R.id.local_map_download_list_city_status));
        assertEquals("开始下载", text(row, R.id.local_map_download_list_city_download));

        tap(row.findViewById(R.id.local_map_download_list_city_download));
        // Resuming asks for confirmation, unlike pausing, and 500 ms later the download has gone
        // from 20% to 30%.
        confirm();
        idle(500);
        assertEquals("正在下载30%", text(downloadRow("北京市"), R.id.local_map_download_list_city_status));

        tap(downloadRow("北京市").findViewById(R.id.local_map_download_list_city_delete));
        confirm();
        // The list is laid out again so that row() no longer finds the deleted row.
        layout();
        assertNull(downloadRow("北京市"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.local_map_download_list_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.local_map_download_list_action_bar).getVisibility());
        // Deleting resets the city's stored status, and with the list empty the empty view shows
        // and the list action bar hides.
        assertEquals(LocalMapResource.STATUS_NONE, LocalMapManager.getInstance().getCityById(BEIJING).downloadStatus);
    }

    @Test
    public void pauseAllAndStartAllFollowTheDownloads() {
        addFromCityList("北京市");
        addFromCityList("上海市");
        tap(page.findViewById(R.id.local_map_tab_download_list));
        View pauseAll = page.findViewById(R.id.local_map_download_list_pause_all);
        View startAll = page.findViewById(R.id.local_map_download_list_start_all);
        assertTrue(pauseAll.isEnabled());
        assertFalse(startAll.isEnabled());

        tap(pauseAll);
        idle(1000);
        // Only one city downloads at a time, so Shanghai had not started yet and is paused at 0%.
        assertEquals("已暂停0%", text(downloadRow("上海市"), R.id.local_map_download_list_city_status));
        assertFalse(pauseAll.isEnabled());
        assertTrue(startAll.isEnabled());

        tap(startAll);
        confirm();
        idle(500);
        // one city at a time, in table order
        assertEquals("正在下载10%", text(downloadRow("北京市"), R.id.local_map_download_list_city_status));
        // After start-all only the first city downloads; the second waits its turn.
        assertEquals("等待下载", text(downloadRow("上海市"), R.id.local_map_download_list_city_status));
        assertTrue(pauseAll.isEnabled());
        assertFalse(startAll.isEnabled());
    }

    @Test
    public void searchListsMatchingCitiesAndHidesTheTabs() {
        tap(page.findViewById(R.id.local_map_tab_city_list));
        EditText search = page.findViewById(R.id.local_map_search_text);
        View tabs = page.findViewById(R.id.citymap_tab_relativelayout);
        // A query of one character lists every city whose name contains it and hides the tabs
        // while results show.
        search.setText("州");
        assertEquals(View.GONE, tabs.getVisibility());
        assertNotNull(cityRow("广州市"));
        assertNotNull(cityRow("杭州市"));
        assertNull(cityRow("北京市"));

        search.setText("纽约");
        layout();
        // A query with no match shows the city list's empty view.
        assertEquals(View.VISIBLE, page.findViewById(R.id.local_map_city_list_empty).getVisibility());

        // A query of just a space counts as empty: the tabs return, and so does the full list.
        search.setText(" ");
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertNotNull(cityRow("北京市"));
    }
}
