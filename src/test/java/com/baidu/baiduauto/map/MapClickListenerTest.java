/*
 * Tests that hand a tapped map object to the home map's listener and check which page opens. A
 * base-map place with a uid opens AutoPoiPage. The page arguments carry the uid, a cleaned name,
 * the coordinates and from_map. A favourite marker holds its store key in its text, and the uid,
 * name and city come from the stored FavSyncPoi. Objects with no uid, another type, an unknown
 * key, or a favourite without a poiId leave MapFramePage on top. A compass tap makes the map
 * upright and 2D, and its resulting mode depends on whether compass mode was on.
 */
package com.baidu.baiduauto.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.poi.AutoPoiPage;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig.PositionStatus;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapStatus;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class MapClickListenerTest {
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        home = HomeScreen.start();
    }

    @After
    public void tearDown() {
        home.close();
    }

    /** A tap on map objects, handed to the home map's listener as the engine hands it. */
    private void tap(MapObj obj) {
        // Each tap hands over a list with exactly one object.
        home.controls.mapViewListener.onClickedMapObj(Collections.singletonList(obj));
        ShadowLooper.idleMainLooper();
    }

    private static MapObj obj(int type, String uid, String text, int x, int y) {
        MapObj obj = new MapObj();
        obj.nType = type;
        obj.strUid = uid;
        obj.strText = text;
        obj.geoPt.setIntX(x);
        obj.geoPt.setIntY(y);
        return obj;
    }

    private static String topPage() {
        // The top page is read from the task manager's latest record, not from the activity's page
        // stack.
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    private Bundle topPageArgs() {
        // The activity is used as a BaseTask to reach its page stack, and the assertion makes sure
        // the arguments come from the POI page.
        BasePage page = (BasePage) ((BaseTask) home.activity).getPageStack().peek();
        assertTrue(page instanceof AutoPoiPage);
        return page.getPageArguments();
    }

    @Test
    public void aPoiNamedWithAnHtmlEntityOpensWithTheNameDecoded() {
        tap(obj(5000, "poi-8", "Tom &amp; Jerry", 12958000, 4825000));
        assertEquals(AutoPoiPage.class.getName(), topPage());
        View page = ((BasePage) ((BaseTask) home.activity).getPageStack().peek()).getView();
        // The fourth child of left_container holds the details, and its first text view shows the
        // name.
        ViewGroup details = (ViewGroup) ((ViewGroup) page.findViewById(R.id.left_container)).getChildAt(3);
        assertEquals("Tom & Jerry", ((TextView) details.getChildAt(0)).getText().toString().trim());
    }

    @Test
    public void baseMapPoiTapOpensItsPoiPage() {
        // The Java literal is West\ Gate with a single backslash, and the expected name drops it.
        tap(obj(5000, "poi-7", "West\\ Gate", 12958000, 4825000));
        assertEquals(AutoPoiPage.class.getName(), topPage());
        Bundle args = topPageArgs();
        assertEquals("poi-7", args.getString("uid"));
        assertEquals("West Gate", args.getString("poi_name"));
        assertEquals(12958000, args.getInt("poi_x"));
        assertEquals(4825000, args.getInt("poi_y"));
        assertTrue(args.getBoolean("from_map"));
    }

    @Test
    public void favouriteMarkerTapOpensThePoiPageOfTheFavourite() {
        FavSyncPoi fav = new FavSyncPoi();
        fav.poiId = "fav-uid-3";
        fav.poiName = "Office";
        fav.cityid = 131;
        FavoritePois.getPoiInstance().addFavPoi("fav-key-office", fav);

        // For a favourite, strUid is empty and strText holds the key added just above.
        tap(obj(MapObj.TYPE_FAVOURITE, "", "fav-key-office", 12950000, 4820000));
        assertEquals(AutoPoiPage.class.getName(), topPage());
        Bundle args = topPageArgs();
        assertEquals("fav-uid-3", args.getString("uid"));
        assertEquals("Office", args.getString("poi_name"));
        // The page also learns that it came from a favourite, and through which key.
        assertEquals(1, args.getInt("fromfav"));
        assertEquals("fav-key-office", args.getString("FavKey"));
        assertEquals(12950000, args.getInt("poi_x"));
        assertEquals(131, args.getInt("city_id"));
    }

    @Test
    public void tapsOnObjectsWithoutAPoiOpenNothing() {
        // The four taps cover an empty uid, type 6000, a key that is not stored, and a stored
        // favourite whose poiId is unset.
        tap(obj(5000, "", "No uid", 1, 1));
        tap(obj(6000, "other-1", "Other layer", 1, 1));
        tap(obj(MapObj.TYPE_FAVOURITE, "", "no-such-favourite", 1, 1));
        FavoritePois.getPoiInstance().addFavPoi("fav-key-no-uid", new FavSyncPoi());
        tap(obj(MapObj.TYPE_FAVOURITE, "", "fav-key-no-uid", 1, 1));
        // After all four taps, the map frame page is still on top.
        assertEquals(MapFramePage.class.getName(), topPage());
    }

    @Test
    public void compassTapTurnsTheMapUprightAndLeavesCompassMode() {
        // The map is put in 3D first, so the test can see the tap switch it to 2D.
        MapViewConfig.getInstance().setMapMode(MapViewConfig.MapMode._3D);
        MapStatus st = home.map.getMapStatus();
        home.setMap(st.level, st.centerPtX, st.centerPtY, 120, -30);
        tap(obj(MapObj.TYPE_COMPASS, "", "", 0, 0));
        st = home.map.getMapStatus();
        assertEquals(0, st.rotation);
        assertEquals(0, st.overlooking);
        assertEquals(MapViewConfig.MapMode._2D, MapViewConfig.getInstance().getMapMode());
        assertEquals(PositionStatus.NORMAL, MapViewConfig.getInstance().getPositionStatus());

        home.click(com.baidu.BaiduMap.R.id.location);
        // Two presses take the locate button from NORMAL, through FOLLOWING, to COMPASS.
        home.click(com.baidu.BaiduMap.R.id.location);
        assertEquals(PositionStatus.COMPASS, MapViewConfig.getInstance().getPositionStatus());
        tap(obj(MapObj.TYPE_COMPASS, "", "", 0, 0));
        st = home.map.getMapStatus();
        assertEquals(0, st.rotation);
        assertEquals(0, st.overlooking);
        // Coming out of compass mode, the tap resumes following instead of dropping to NORMAL.
        assertEquals(PositionStatus.FOLLOWING, MapViewConfig.getInstance().getPositionStatus());
    }
}
