/*
 * Exercises the HiCar home map page inside HiCarMapsActivity, opened directly with the HICAR_FLAG
 * action instead of through the welcome screen. It covers the home and work panel following saved
 * addresses, the home entry and search button pushing their pages, the location-off dialog and the
 * compass. Addresses are saved with geo strings that geoNearHere builds from the current location.
 * Every test starts from the reset in setUp, and openHiCarMap registers each activity with
 * launched so that the next reset stops it.
 */
package com.baidu.hicar.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.hicar.HiCarMapsActivity;
import com.baidu.hicar.poi.HicarRouteSearchPage;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HiCarMapFramePageTest {

    @Before
    public void setUp() {
        HomeScreenStarter.reset();
    }

    /** Opens the HiCar map the way the HiCar host does, with its map action. */
    private static HiCarMapsActivity openHiCarMap() {
        // Starts the map activity by action, the host's way, then runs the looper so the page's
        // start-up work is done before anything is asserted.
        ActivityController<HiCarMapsActivity> maps = Robolectric.buildActivity(HiCarMapsActivity.class,
                new Intent(HiCarMapsActivity.HICAR_FLAG)).setup().visible();
        ShadowLooper.idleMainLooper();
        HomeScreenStarter.launched(maps);
        return maps.get();
    }

    private static String latestPage() {
        // The page name of the newest task manager record shows which page was pushed, without
        // running the looper.
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    /**
     * Drops the fraction of the current location, shifts x by eastMeters and encodes the point as
     * the geo string the address store takes; 5000 on x 12958048 gives x 12963048.
     */
    private static String geoNearHere(int eastMeters) {
        com.baidu.mapframework.location.LocationManager.LocData loc =
                com.baidu.mapframework.location.LocationManager.getInstance().getCurLocation(null);
        Point p = new Point(0, 0);
        p.setIntX((int) loc.longitude + eastMeters);
        p.setIntY((int) loc.latitude);
        return CoordinateUtil.pointToGeoString(p);
    }

    @Test
    public void homeAndWorkEntriesFollowTheSavedAddresses() {
        HiCarMapsActivity maps = openHiCarMap();
        // nothing saved: only the search button
        assertEquals(View.GONE, maps.findViewById(R.id.ll_parent).getVisibility());
        assertTrue(maps.findViewById(R.id.img_ToPoi).isShown());

        // saved while the page shows: the panel refreshes with the home entry alone
        AddressShortcutManager.getInstance().setHomeAddress("Garden Court", geoNearHere(5000), "uid-home");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, maps.findViewById(R.id.ll_parent).getVisibility());
        assertEquals(View.VISIBLE, maps.findViewById(R.id.input_layout_home).getVisibility());
        // The divider between the entries shows only when both entries do, so with home alone the
        // divider and the work entry are both gone.
        assertEquals(View.GONE, maps.findViewById(R.id.home_company_div).getVisibility());
        assertEquals(View.GONE, maps.findViewById(R.id.input_layout_work).getVisibility());

        AddressShortcutManager.getInstance().setCompanyAddress("Harbour Office", geoNearHere(8000), "uid-work");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, maps.findViewById(R.id.input_layout_work).getVisibility());
        // Once the work address is saved too, the work entry and the divider become visible.
        assertEquals(View.VISIBLE, maps.findViewById(R.id.home_company_div).getVisibility());
    }

    @Test
    public void aSavedHomeEntryPlansTheRouteThere() {
        // The address is saved before the activity opens, so the home entry is present from the
        // first layout.
        AddressShortcutManager.getInstance().setHomeAddress("Garden Court", geoNearHere(5000), "uid-home");
        HiCarMapsActivity maps = openHiCarMap();
        // the route page is put on the stack; the looper is not run, so it is not shown here
        maps.findViewById(R.id.input_layout_home).performClick();
        assertEquals(HiCarRouteResultPage.class.getName(), latestPage());
    }

    @Test
    public void theSearchButtonOpensRouteSearch() {
        HiCarMapsActivity maps = openHiCarMap();
        // as above, the page is put on the stack and not shown
        maps.findViewById(R.id.img_ToPoi).performClick();
        assertEquals(HicarRouteSearchPage.class.getName(), latestPage());
    }

    @Test
    public void withLocationOffADialogLeadsToTheLocationSettings() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Both providers are turned off before the activity opens, so its start-up location check
        // shows the location dialog.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HiCarMapsActivity maps = openHiCarMap();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("开启位置服务，获取精准定位",
                ((TextView) dialog.findViewById(R.id.tv_location_fail_tiptext)).getText().toString());
        // Tapping the open button closes the dialog and starts the system location settings from
        // the map activity.
        HomeScreenStarter.tap(dialog.findViewById(R.id.tv_open_btn));
        assertTrue(!dialog.isShowing());
        Intent settings = shadowOf(maps).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void withLocationOnNoDialogShows() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Having only the network provider on is enough: GPS being off does not bring up the
        // dialog.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        openHiCarMap();
        // the start's update check shows and closes its progress dialog
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theCompassTurnsTheMapBackNorthUp() {
        HiCarMapsActivity maps = openHiCarMap();
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // Changes the current status of the shared map view, turned by 90 and tilted by 30, and
        // sets it back.
        MapStatus turned = mapView.getMapStatus();
        turned.rotation = 90;
        turned.overlooking = 30;
        mapView.setMapStatus(turned);

        // The compass tap sets both rotation and overlooking back to 0.
        HomeScreenStarter.tap(maps.findViewById(R.id.hicar_compass));
        assertEquals(0, mapView.getMapStatus().rotation);
        assertEquals(0, mapView.getMapStatus().overlooking);
    }
}
