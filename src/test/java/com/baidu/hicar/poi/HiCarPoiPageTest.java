/*
 * Feeds a base-map POI tap straight to the HiCar map's listener. It checks that the HiCar POI card
 * opens with the place's details and that the card's route button plans on the HiCar route result
 * page. tapPoi builds the tapped object, reaches the map view's private listener list by
 * reflection and calls the last DefaultMapViewListener in that list.
 */
package com.baidu.hicar.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.hicar.HiCarMapsActivity;
import com.baidu.hicar.HiCarStarter;
import com.baidu.hicar.map.DefaultMapViewListener;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapViewListener;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HiCarPoiPageTest {

    /**
     * A tap on a base-map POI, handed as the engine hands it to the listener of the HiCar map shown
     * last (the shared map view still holds those of earlier tests' screens).
     */
    private static void tapPoi(String uid, String name, int x, int y) throws Exception {
        // The tapped object carries a type, uid, text and geo point, filled in the way the engine
        // fills them.
        MapObj obj = new MapObj();
        obj.nType = 5000;
        obj.strUid = uid;
        obj.strText = name;
        obj.geoPt.setIntX(x);
        obj.geoPt.setIntY(y);
        // The listener list is private, so reflection opens it on the shared map view.
        Field listeners = MapGLSurfaceView.class.getDeclaredField("mapViewListeners");
        listeners.setAccessible(true);
        MapGLSurfaceView map = MapViewFactory.getInstance().getMapView();
        MapViewListener shown = null;
        // shown is overwritten on every match, so the last DefaultMapViewListener in the list is
        // the one called: the listener of the newest screen.
        for (Object l : (List<?>) listeners.get(map)) {
            if (l instanceof DefaultMapViewListener) {
                shown = (MapViewListener) l;
            }
        }
        shown.onClickedMapObj(Collections.singletonList(obj));
        // The idle lets the page push caused by the tap run before the test looks at the stack.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPoiTapOpensTheHiCarCardAndItsRoutePlansOnTheHiCarResult() throws Exception {
        HiCarMapsActivity maps = HiCarStarter.start(null);
        tapPoi("3e9a01", "故宫", 12958048, 4827254);
        assertTrue(maps.getPageStack().peek() instanceof HiCarPoiPage);
        ViewGroup details = maps.findViewById(R.id.full_name);
        // The card shows the full name and type from the place's details, not the tapped text.
        assertEquals("故宫博物院 旅游景点", ((TextView) details.getChildAt(0)).getText().toString());
        assertTrue(((TextView) details.getChildAt(1)).getText().toString().endsWith("东城区景山前街4号"));

        HomeScreenStarter.tap(maps.findViewById(R.id.route_button));
        assertEquals(HiCarRouteResultPage.class.getName(),
                TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        // The route end keyword is the detail name, not the text the tap carried.
        assertEquals("故宫博物院", RouteSearchController.getInstance().getRouteSearchParam().mEndNode.keyword);
    }
}
