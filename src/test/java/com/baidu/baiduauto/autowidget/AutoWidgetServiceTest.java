/*
 * Robolectric tests of the widget service's life cycle and its buttons. A shadow AppWidgetManager
 * queues every RemoteViews update and blocks any update sent off the main thread until the test
 * releases a semaphore. This keeps the inflated views a test clicks the current ones. Each test
 * places a widget, starts the app or service, inflates and clicks the captured views, then checks
 * zoom, traffic, volume, voice mode or the activity started. The shadow's state is static, so
 * @Before empties it and each test releases the gate in finally.
 */
package com.baidu.baiduauto.autowidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.WelcomeScreen;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.baidunavis.model.NaviPoint;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home-screen widget: the map activity runs the widget service while a widget is placed; the
 * service draws the widget, whose buttons open the map or send the click broadcast the service
 * acts on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land", shadows = AutoWidgetServiceTest.WidgetHost.class)
public class AutoWidgetServiceTest {

    /**
     * The widget host: keeps each update the app sends for its provider. An update from the
     * service's refresh thread holds that thread until the test lets it go, so the views (and
     * their pending intents) under test stay the current ones.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        /**
         * Static so tests reach it without the shadow instance; unbounded, so add never blocks the
         * sender.
         */
        static final LinkedBlockingQueue<RemoteViews> UPDATES = new LinkedBlockingQueue<>();
        /**
         * Starts with no permits, so a refresh-thread update waits here until a finally block
         * releases 1000 permits, enough for it and any later updates.
         */
        static final Semaphore REFRESH_GATE = new Semaphore(0);

        @Implementation
        protected void updateAppWidget(int[] ids, RemoteViews views) {
            // Queued before blocking, so the test can read the views while their sender is still
            // held.
            UPDATES.add(views);
            // Updates on the main thread never block, since holding the looper would stall the
            // test itself.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                REFRESH_GATE.acquireUninterruptibly();
            }
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearHost() {
        // Static state outlives a test, so leftover views are dropped and drainPermits removes the
        // permits released by the previous test's finally.
        WidgetHost.UPDATES.clear();
        WidgetHost.REFRESH_GATE.drainPermits();
    }

    private void placeWidget() {
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(AutoWidgetProvider.class, R.layout.auto_widget_provider);
        // the placement itself asks for the service; only the map activity's request counts here
        widgetServiceStarted();
    }

    /** Whether the widget service was among the services started (or stopped) since the last call. */
    private boolean widgetServiceStarted() {
        // Drains the whole started-service queue, so the next call sees only starts made after
        // this one; found stays true once any entry matches.
        boolean found = false;
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            found |= AutoWidgetService.class.getName().equals(started.getComponent().getClassName());
        }
        return found;
    }

    private boolean widgetServiceStopped() {
        // Same drain, over the stopped-service queue.
        boolean found = false;
        Intent stopped;
        while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
            found |= AutoWidgetService.class.getName().equals(stopped.getComponent().getClassName());
        }
        return found;
    }

    private View lastWidget() {
        RemoteViews last = null;
        RemoteViews next;
        // Discards all but the newest queued update, so the returned views show the latest state.
        while ((next = WidgetHost.UPDATES.poll()) != null) {
            last = next;
        }
        assertNotNull("no widget update", last);
        // apply inflates the RemoteViews into a real view tree with its pending intents wired, so
        // performClick fires them.
        return last.apply(app, null);
    }

    private Intent openedBy(View widget, int buttonId) {
        widget.findViewById(buttonId).performClick();
        // Lets the pending intent's activity start be recorded before it is read back.
        ShadowLooper.idleMainLooper();
        // Null if nothing was started; the callers then throw on getComponent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theMapActivityRunsTheServiceOnlyWhileAWidgetIsPlaced() {
        // Without a widget, launching the map activity starts no widget service, and finishing it
        // stops none.
        ActivityController<MapsActivity> noWidget = HomeScreenStarter.launch(null);
        assertFalse(widgetServiceStarted());
        noWidget.pause().stop().destroy();
        assertFalse(widgetServiceStopped());

        placeWidget();
        ActivityController<MapsActivity> maps = HomeScreenStarter.launch(null);
        // With a widget placed, the launch requests the service, and the full pause, stop and
        // destroy sequence stops it.
        assertTrue(widgetServiceStarted());

        maps.pause().stop().destroy();
        assertTrue(widgetServiceStopped());
    }

    @Test
    public void standbyWidgetZoomsAndSwitchesTrafficThroughTheClickBroadcast() throws Exception {
        placeWidget();
        ActivityController<MapsActivity> maps = HomeScreenStarter.launch(null);
        // The service is created directly, with start id 1, instead of from the activity's
        // request.
        ServiceController<AutoWidgetService> service =
                Robolectric.buildService(AutoWidgetService.class).create().startCommand(0, 1);
        try {
            // Waits up to ten seconds for the first draw; the refresh thread that sent it then
            // stays blocked on the gate.
            RemoteViews drawn = WidgetHost.UPDATES.poll(10, TimeUnit.SECONDS);
            assertNotNull(drawn);
            View widget = drawn.apply(app, null);
            // Outside guidance the standby layout shows and the guidance layout is gone.
            assertEquals(View.VISIBLE, widget.findViewById(R.id.rl_not_navi_layout).getVisibility());
            assertEquals(View.GONE, widget.findViewById(R.id.rl_navi_layout).getVisibility());
            // The position label is the address of the current location.
            assertEquals(LocationManager.getInstance().getCurLocation(null).addr,
                    ((TextView) widget.findViewById(R.id.tv_cur_pos)).getText().toString());

            MapGLSurfaceView map = MapViewFactory.getInstance().getMapView();
            // Zoom in adds exactly one level and zoom out takes it back, for example 12 to 13 and
            // back to 12, within a 0.001 tolerance.
            float level = map.getZoomLevel();
            widget.findViewById(R.id.rl_zoom_in).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(level + 1, map.getZoomLevel(), 0.001f);

            widget.findViewById(R.id.rl_zoom_out).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(level, map.getZoomLevel(), 0.001f);

            // The road-condition button flips the traffic setting from whatever it was.
            boolean traffic = MapViewConfig.getInstance().isTraffic();
            widget.findViewById(R.id.ll_road_condition).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(!traffic, MapViewConfig.getInstance().isTraffic());

            // a click broadcast without this service's token is dropped
            app.sendBroadcast(new Intent("baidumap.autowidget.click").setPackage(app.getPackageName())
                    .setData(Uri.parse("btn_id:" + R.id.rl_zoom_in + "#0")));
            ShadowLooper.idleMainLooper();
            // The level is unchanged from after zoom out, so the forged zoom-in had no effect.
            assertEquals(level, map.getZoomLevel(), 0.001f);

            // The search box opens MapsActivity directly with the search type extra, instead of
            // sending the click broadcast.
            Intent search = openedBy(widget, R.id.rl_searchbox);
            assertEquals(MapsActivity.class.getName(), search.getComponent().getClassName());
            assertEquals(AutoWidgetService.TYPE_SEARCH, search.getIntExtra("auto_widget_search", -1));
            // the running map activity (single task) gets it as a new intent, paused around it
            maps.pause().newIntent(search).resume();
            ShadowLooper.idleMainLooper();
            // After the new intent, the task manager's newest record is the route search page.
            assertEquals(AutoRouteSearchPage.class.getName(),
                    TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        } finally {
            // Destroyed first; the gate is then released so that a refresh thread blocked in an
            // update can return.
            service.destroy();
            WidgetHost.REFRESH_GATE.release(1000);
        }
    }

    @Test
    public void navigatingWidgetShowsGuidanceAndItsVolumeButtonSwitchesQuietMode() throws Exception {
        placeWidget();
        HomeScreenStarter.start();
        BaiduNaviManager navi = BaiduNaviManager.getInstance();
        NaviAppManager nodes = NaviAppManager.getInstance();
        // A route between the two nodes is planned first, and startGuidance is then expected to
        // succeed.
        NaviManager.getInstance().startRoutePlan(nodes.createNode(new NaviPoint(12958000, 4825000), "起点", ""),
                nodes.createNode(new NaviPoint(12963000, 4825000), "终点", ""), null, 1, 15, 120, 1, 0, null);
        // Guidance runs before the service starts, so the service's first draw is the guidance
        // layout.
        assertTrue(navi.startGuidance());
        ServiceController<AutoWidgetService> service =
                Robolectric.buildService(AutoWidgetService.class).create().startCommand(0, 1);
        try {
            RemoteViews drawn = WidgetHost.UPDATES.poll(10, TimeUnit.SECONDS);
            assertNotNull(drawn);
            View widget = drawn.apply(app, null);
            assertEquals(View.VISIBLE, widget.findViewById(R.id.rl_navi_layout).getVisibility());
            assertEquals(View.GONE, widget.findViewById(R.id.rl_not_navi_layout).getVisibility());
            // The zoom controls are hidden during guidance.
            assertEquals(View.GONE, widget.findViewById(R.id.rl_zoom_in).getVisibility());

            // media volume 0: the button raises it to half; otherwise it enters the quiet mode
            // and leaves it again, each click's own update carrying the button for the next one
            AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            widget.findViewById(R.id.iv_volume_icon).performClick();
            ShadowLooper.idleMainLooper();
            // Half of the maximum uses integer division; a maximum of 15 would give 7.
            assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2,
                    audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            // Raising the volume leaves the voice mode at 0.
            assertEquals(0, BNSettingManager.getVoiceMode());

            // The volume is now above zero, so this click enters quiet mode, voice mode 2, and
            // remembers the previous mode 0.
            lastWidget().findViewById(R.id.iv_volume_icon).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(2, BNSettingManager.getVoiceMode());
            assertEquals(0, BNSettingManager.getLastVoiceMode());

            // The next click restores the remembered mode 0.
            lastWidget().findViewById(R.id.iv_volume_icon).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(0, BNSettingManager.getVoiceMode());
        } finally {
            service.destroy();
            WidgetHost.REFRESH_GATE.release(1000);
            // Guidance is stopped last, so its state does not carry into later tests.
            navi.stopGuidance();
        }
    }

    @Test
    public void stoppedServiceLeavesTheDefaultWidgetWhoseButtonsOpenTheApp() {
        placeWidget();
        // Created and destroyed without a start; the teardown's update is the default widget that
        // lastWidget reads.
        Robolectric.buildService(AutoWidgetService.class).create().destroy();
        View widget = lastWidget();
        assertEquals(View.VISIBLE, widget.findViewById(R.id.rl_default_layout).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.rl_zoom_in).getVisibility());

        // Each default button opens MapsActivity with its own type extra, and the company button
        // also sets navigate_reorder_task.
        Intent home = openedBy(widget, R.id.ll_default_go_home);
        assertEquals(MapsActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(AutoWidgetService.TYPE_HOME, home.getIntExtra("auto_widget_go_home", -1));
        Intent company = openedBy(widget, R.id.ll_default_go_company);
        assertEquals(AutoWidgetService.TYPE_COMPANY, company.getIntExtra("auto_widget_go_company", -1));
        assertTrue(company.getBooleanExtra("navigate_reorder_task", false));

        // before the terms are accepted, the widget leads to the launcher screen instead
        GlobalConfig.getInstance().setServiceTermsShwon(false);
        // A fresh teardown redraws the widget with the terms flag now false, so its buttons lead
        // to WelcomeScreen.
        Robolectric.buildService(AutoWidgetService.class).create().destroy();
        widget = lastWidget();
        assertEquals(WelcomeScreen.class.getName(), openedBy(widget, R.id.iv_map).getComponent().getClassName());
        Intent homeBeforeTerms = openedBy(widget, R.id.ll_default_go_home);
        assertEquals(WelcomeScreen.class.getName(), homeBeforeTerms.getComponent().getClassName());
        // Even when routed through WelcomeScreen, the intent still carries the go-home extra.
        assertFalse(homeBeforeTerms.getIntExtra("auto_widget_go_home", -1) == -1);
    }
}
