/*
 * Checks the car user centre that the home avatar opens. It checks the logged-out header and the
 * six grid tiles in order, and where the favourites, common-address and settings tiles lead. Each
 * test starts the app fresh and opens the centre. tile and tileTitle read grid children by index,
 * and the navigation target comes from the task manager's latest page record. Between taps, back
 * with an idle returns to the user centre, so the grid is back before the next tile is read.
 */
package com.baidu.baiduauto.ugc;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.AutoCommonAddrPage;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoUserPageTest {

    private static String latestPage() {
        // Name of the page in the task manager's latest record, which shows where the last tap
        // navigated.
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    private static MapsActivity openUserCentre() {
        MapsActivity home = HomeScreenStarter.start();
        tap(home.findViewById(R.id.user_head_portrait));
        return home;
    }

    /**
     * Indexes the grid's children, so a position here is the tile's place on screen. The clickable
     * part is item_linear inside it.
     */
    private static View tile(MapsActivity home, int position) {
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        return grid.getChildAt(position).findViewById(R.id.item_linear);
    }

    /**
     * The title text of a tile, found by the same child index as tile.
     */
    private static String tileTitle(MapsActivity home, int position) {
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        return ((TextView) grid.getChildAt(position).findViewById(R.id.text_user_item)).getText().toString();
    }

    @Test
    public void avatarOpensTheUserCentreLoggedOutWithItsSixTiles() {
        MapsActivity home = openUserCentre();
        assertEquals(AutoUserPage.class.getName(), latestPage());
        // Signed out: the avatar row offers the login, the nickname row is hidden.
        ArrayList<View> login = new ArrayList<View>();
        // Matching is by contained text, so exactly one view anywhere in the window may hold the
        // login text, and it must be shown.
        home.getWindow().getDecorView().findViewsWithText(login, "登录", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, login.size());
        assertTrue(login.get(0).isShown());
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // The adapter count proves there are six tiles, and the titles must appear in exactly this
        // order from child 0 to child 5.
        assertEquals(6, grid.getAdapter().getItemCount());
        String[] titles = {"离线地图", "收藏", "常用地址", "连接手机", "违章查询", "设置"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tileTitle(home, i));
        }
    }

    @Test
    public void tilesOpenFavouritesCommonAddressesAndSettings() {
        MapsActivity home = openUserCentre();
        tap(tile(home, 1));
        assertEquals(AutoFavoritePage.class.getName(), latestPage());
        // The favourites page receives the last located city code under city_id.
        Bundle args = ((BasePage) home.getPageStack().peek()).getPageArguments();
        assertEquals(GlobalConfig.getInstance().getLastLocationCityCode(), args.getInt("city_id"));

        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        // After back and an idle the grid is rebuilt, so the tile is looked up again instead of
        // reusing a view.
        tap(tile(home, 2));
        assertEquals(AutoCommonAddrPage.class.getName(), latestPage());

        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        tap(tile(home, 5));
        assertEquals(AutoSettingPage.class.getName(), latestPage());
    }

    @Test
    public void violationQueryNeedsALoginSoLoggedOutItStaysOnTheUserCentre() {
        MapsActivity home = openUserCentre();
        // Logged out, the violation tile opens nothing and the latest record stays on the user
        // page.
        tap(tile(home, 4));
        assertEquals(AutoUserPage.class.getName(), latestPage());
    }
}
