/*
 * Checks that the HiCar map's location button switches the position status to following and brings
 * the map centre back to the current location. Before the tap, the test moves the centre away by
 * 50000 on both axes.
 */
package com.baidu.hicar.map;

import static org.junit.Assert.assertEquals;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.hicar.HiCarMapsActivity;
import com.baidu.hicar.HiCarStarter;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig.PositionStatus;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HiCarMapControlsTest {

    @Test
    public void locateMovesTheMapToThePosition() {
        HiCarMapsActivity maps = HiCarStarter.start(null);
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        MapGLSurfaceView map = MapViewFactory.getInstance().getMapView();
        MapStatus away = map.getMapStatus();
        // Adds 50000 to x and subtracts 50000 from y, so the centre is clearly elsewhere before
        // the tap.
        away.centerPtX = loc.longitude + 50000;
        away.centerPtY = loc.latitude - 50000;
        map.setMapStatus(away);

        HomeScreenStarter.tap(maps.findViewById(R.id.location));
        assertEquals(PositionStatus.FOLLOWING, MapViewConfig.getInstance().getPositionStatus());
        MapStatus st = map.getMapStatus();
        // The values are compared as ints, so the fractions of both the centre and the location
        // are dropped.
        assertEquals((int) loc.longitude, (int) st.centerPtX);
        assertEquals((int) loc.latitude, (int) st.centerPtY);
    }
}
