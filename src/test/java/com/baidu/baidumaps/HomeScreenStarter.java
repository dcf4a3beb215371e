package com.baidu.baidumaps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.cruise.CruiseHelper;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidunavis.settings.NaviVolumeHelper;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.mertialcenter.UdcCenter;
import com.baidu.mapframework.mertialcenter.model.UdcModel;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.routesort.PreferManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.util.HiCarBaseConfig;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way the launcher does (permissions granted, terms accepted): WelcomeScreen,
 * then the activity it starts, which shows the home map page. Values the app keeps in process-wide
 * singletons (page history, route result listeners, the planned car routes, the navigation engine with
 * its plan and guidance, voice volume and mode, route preference, cruise switch, search history, saved
 * addresses, the locate button's state, the map's level and angles) are put back to those of a fresh
 * install first, and the map activity of the last launch (car or HiCar) is stopped and its views taken
 * off its window.
 */
public final class HomeScreenStarter {
    /** The map activity of the last launch, stopped before the next one so its pages stop listening. */
    private static ActivityController<? extends Activity> last;

    private HomeScreenStarter() {
    }

    public static MapsActivity start() {
        return start(null);
    }

    /** Like start(), with presets applied after the reset and before the launch. */
    public static MapsActivity start(Runnable presets) {
        return launch(presets).get();
    }

    /** Like start(presets), returning the controller of the map activity. */
    public static ActivityController<MapsActivity> launch(Runnable presets) {
        reset();
        if (presets != null) {
            presets.run();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeScreen.class.getName());
        ActivityController<WelcomeScreen> welcomeScreen = Robolectric.buildActivity(WelcomeScreen.class, launch).setup();
        WelcomeScreen welcome = welcomeScreen.get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        if (next == null || !MapsActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the launcher did not start the map activity: " + next);
        }
        ActivityController<MapsActivity> maps = Robolectric.buildActivity(MapsActivity.class, next).setup().visible();
        if (welcome.isFinishing()) {
            // as the system does once the map activity shows
            welcomeScreen.pause().stop();
        }
        ShadowLooper.idleMainLooper();
        last = maps;
        return maps;
    }

    /**
     * Grants the permissions, stops the map activity of the last launch and puts the process-wide
     * values back to those of a fresh install, HiCar mode off.
     */
    public static void reset() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        if (last != null && !last.get().isDestroyed()) {
            Application earlier = last.get().getApplication();
            if (earlier != RuntimeEnvironment.getApplication() && earlier instanceof Application.ActivityLifecycleCallbacks) {
                // an earlier test's application: its background work belongs to that test's environment
                earlier.unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) earlier);
            }
            last.pause().stop();
            // its views leave the window, so the map layouts on them stop listening
            ((ViewGroup) last.get().getWindow().getDecorView()).removeAllViews();
        }
        TaskManagerFactory.getTaskManager().destroy();
        RouteSearchModel.getInstance().deleteObservers();
        CarRouteManager.getInstance().mCars = null;
        NaviManager.getInstance().release();
        NaviManager.getInstance().lastStartTime = 0;
        GlobalConfig.getInstance().setServiceTermsShwon(true);
        HiCarBaseConfig.getInstance().setHiCarMode(false);
        RouteGuideController.isHiCarMode = false;
        FavoriteHistory.destroySearchHistory();
        UdcModel noAddresses = new UdcModel();
        noAddresses.setHome(null);
        noAddresses.setCompany(null);
        UdcCenter.update(noAddresses);
        GlobalConfig.getInstance().setVoiceVolumeData(9);
        NaviVolumeHelper.getInstance().setVolume(9);
        BNSettingManager.init(RuntimeEnvironment.getApplication());
        BNSettingManager.setVoiceMode(0);
        PreferManager.getInstance().setPrefer(1);
        CruiseHelper.getInstance().setCruiseEnabled(false);
        MapViewConfig.getInstance().setPositionStatus(MapViewConfig.PositionStatus.NORMAL);
        MapGLSurfaceView map = MapViewFactory.getInstance().getMapView();
        MapStatus fresh = map.getMapStatus();
        fresh.level = 14;
        fresh.rotation = 0;
        fresh.overlooking = 0;
        map.setMapStatus(fresh);
    }

    /** Remembers a map activity launched another way (HiCar), so the next reset stops it. */
    public static void launched(ActivityController<? extends Activity> maps) {
        last = maps;
    }

    /** Taps the view as a user would and lets the main looper run what the tap posted. */
    public static void tap(View view) {
        if (!view.isEnabled()) {
            throw new AssertionError("tapped a disabled view");
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
