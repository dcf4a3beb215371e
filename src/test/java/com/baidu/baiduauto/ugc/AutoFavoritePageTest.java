/*
 * Tests the favourites page of the user centre. keepPlaces builds a preset that clears the
 * favourite places and adds numbered ones; openFavourites makes AsyncTasks run in place, starts
 * the home activity with that preset, then taps the avatar and the grid tile at index 1. The tests
 * check newest-first order and paging, rename by long press, deletion in edit mode, route planning
 * on tap, the empty logged-out state, and a saved route put in through reflection and replayed on
 * the car result page.
 */
package com.baidu.baiduauto.ugc;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoFavoritePageTest {

    /** Keeps count places P0..P(count-1) on the device, P(count-1) the newest. */
    private static Runnable keepPlaces(final int count) {
        return new Runnable() {
            @Override
            public void run() {
                // The favourites are process-wide: start from none.
                FavoritePois.getPoiInstance().cleanAccountSyncData();
                for (int i = 0; i < count; i++) {
                    FavSyncPoi poi = new FavSyncPoi();
                    poi.cid = "k" + i;
                    poi.poiName = "P" + i;
                    poi.sourceid = "uid" + i;
                    // Only x changes, by 100 per place, so each place has its own point while y
                    // stays fixed.
                    poi.pt = new Point(12958160 + i * 100, 4825947);
                    poi.mMtime = 1500000000L; // 2017-07-14, in seconds
                    FavoritePois.getPoiInstance().addFavPoi(poi.cid, poi);
                }
            }
        };
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Home map, avatar, then the favourites tile of the user centre. */
    private static MapsActivity openFavourites(Runnable presets) {
        // The page loads, renames and deletes in AsyncTasks; run them in place, so each tap has
        // finished when the main looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // The preset runs inside start, so the favourites exist before the page first loads.
        MapsActivity home = HomeScreenStarter.start(presets);
        tap(home.findViewById(R.id.user_head_portrait));
        android.support.v7.widget.RecyclerView grid = home.findViewById(R.id.recycler_view);
        // Grid index 1 is the second tile, so the test depends on the tile order of the user
        // centre grid.
        tap(grid.getChildAt(1).findViewById(R.id.item_linear));
        return home;
    }

    /**
     * row is a child index among the laid-out rows, so it only matches a list position while the
     * list shows its first rows.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.fav_name)).getText().toString();
    }

    @Test
    public void keptPlacesAreListedNewestFirstAndPaged() {
        MapsActivity home = openFavourites(keepPlaces(12));
        ListView list = home.findViewById(R.id.listview_favorite);
        // Twelve places at ten per page: page 1 lists P11 down to P2, and page 2 lists the other
        // two, P1 and P0.
        assertEquals("P11", name(list, 0));
        assertEquals("P10", name(list, 1));
        assertEquals("时间：2017-07-14",
                ((TextView) list.getChildAt(0).findViewById(R.id.fav_time)).getText().toString());
        TextView page = home.findViewById(R.id.cur_page);
        assertEquals("第1页", page.getText().toString());
        assertTrue(home.findViewById(R.id.BtnNextPage).isEnabled());

        tap(home.findViewById(R.id.BtnNextPage));
        idle();
        assertEquals("第2页", page.getText().toString());
        assertEquals("P1", name(list, 0));
        assertEquals("P0", name(list, 1));
    }

    @Test
    public void aFullPageListsTenPlaces() {
        MapsActivity home = openFavourites(keepPlaces(12));
        ListView list = home.findViewById(R.id.listview_favorite);
        // A ListView's count includes its footer views, so they are subtracted to count place rows
        // only.
        assertEquals(10, list.getCount() - list.getFooterViewsCount());
    }

    @Test
    public void longPressRenamesThePressedPlace() {
        MapsActivity home = openFavourites(keepPlaces(3));
        ListView list = home.findViewById(R.id.listview_favorite);
        // With three places the rows run P2, P1, P0, so child 1 is P1.
        list.getChildAt(1).performLongClick();
        idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0); // rename
        idle();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rename dialog's view is the EditText itself, filled in with the current name.
        EditText input = (EditText) shadowOf(rename).getView();
        assertEquals("P1", input.getText().toString());
        input.setText("Gym");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The new name is written to the store under cid k1, and the list row shows it after the
        // idle.
        assertEquals("Gym", FavoritePois.getPoiInstance().getFavPoiInfo("k1").poiName);
        assertEquals("Gym", name(list, 1));
    }

    @Test
    public void editModeDeletesTheCheckedPlacesAfterTheConfirmation() {
        MapsActivity home = openFavourites(keepPlaces(3));
        ListView list = home.findViewById(R.id.listview_favorite);
        tap(home.findViewById(R.id.ugc_title_edit));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fav_bottom_bar).getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0); // P2
        tap(home.findViewById(R.id.btnDelAll));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(FavoritePois.getPoiInstance().getFavPoiInfo("k2"));
        // One of three places is deleted, two remain, and P1 moves up to the first row.
        assertEquals(2, FavoritePois.getPoiInstance().getFavPoiValidGenInfo().size());
        assertEquals("P1", name(list, 0));
    }

    @Test
    public void tappingAPlacePlansTheRouteToIt() {
        MapsActivity home = openFavourites(keepPlaces(1));
        ListView list = home.findViewById(R.id.listview_favorite);
        // The route page itself is not shown here: the tap is checked as far as the page history
        // and the route search parameters.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(AutoCarResultPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        CommonSearchNode end = RouteSearchController.getInstance().getRouteSearchParam().mEndNode;
        // The route's end node takes the place's name as keyword, its sourceid as uid, and its
        // point, x 12958160 for i = 0.
        assertEquals("P0", end.keyword);
        assertEquals("uid0", end.uid);
        assertEquals(12958160, end.pt.getIntX());
    }

    @Test
    public void withNothingKeptAndLoggedOutTheLoginGuideShows() {
        MapsActivity home = openFavourites(keepPlaces(0));
        // With no places the content area is hidden and the empty hint and login guide show; the
        // sync button is hidden while logged out.
        assertEquals(View.GONE, home.findViewById(R.id.fav_content).getVisibility());
        assertEquals("还没有收藏的地点",
                ((TextView) home.findViewById(R.id.fav_empty_hint_text)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ugc_login_guide).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ugc_title_sync).getVisibility());
        // The login stand-in never signs in, so the guide stays.
        tap(home.findViewById(R.id.login_btn));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ugc_login_guide).getVisibility());
    }

    /**
     * Builds a route node with only a name and a point set.
     */
    private static FavNode node(String name, int x, int y) {
        FavNode node = new FavNode();
        node.name = name;
        node.pt = new Point(x, y);
        return node;
    }

    @Test
    public void tappingASavedRouteReplaysItOnTheResultPage() throws Exception {
        MapsActivity home = openFavourites(new Runnable() {
            @Override
            public void run() {
                // Nothing in the build saves a route, so the test puts one in the kept routes.
                FavoriteRoutes.getRouteInstance().cleanAccountSyncData();
                // The route starts at the current location and ends 5000 x units east of it, so
                // the planned route has a known origin and end.
                LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
                FavSyncRoute route = new FavSyncRoute();
                route.cid = "r0";
                route.pathName = "Office - Garden Court";
                route.startNode = node("Office", (int) loc.longitude, (int) loc.latitude);
                route.endNode = node("Garden Court", (int) loc.longitude + 5000, (int) loc.latitude);
                route.mMtime = 1500000000L;
                try {
                    // The private routes map of the store is filled by reflection; any lookup or
                    // access failure becomes an AssertionError so the test fails instead of
                    // running with no route.
                    Field routes = FavoriteRoutes.class.getDeclaredField("routes");
                    routes.setAccessible(true);
                    ((Map<String, FavSyncRoute>) routes.get(FavoriteRoutes.getRouteInstance())).put("r0", route);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        });
        // Switching to the route tab reloads the list, and the idle lets that load finish.
        tap(home.findViewById(R.id.fav_type_route));
        idle();
        ListView list = home.findViewById(R.id.listview_favorite);
        assertEquals("Office - Garden Court", name(list, 0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Twenty rounds advance the paused main looper clock by 50 ms each, about a second of
        // simulated time, so delayed messages from the route replay run before the checks.
        for (int i = 0; i < 20; i++) {
            looper.idleFor(50, TimeUnit.MILLISECONDS);
            looper.poll(50);
        }
        idle();

        assertEquals(AutoCarResultPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // The title shows the end node's name, and the first route row shows its distance.
        assertEquals("Garden Court", ((TextView) home.findViewById(R.id.title)).getText().toString());
        assertEquals("3.8公里", ((TextView) home.findViewById(R.id.route_1).findViewById(R.id.distance))
                .getText().toString());
    }
}
