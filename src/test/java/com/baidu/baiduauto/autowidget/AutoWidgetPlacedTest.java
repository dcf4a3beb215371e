/*
 * Robolectric test that places a widget through the shadow AppWidgetManager and then starts the
 * app. It finds the widget service's start request and runs that service by hand. It then polls
 * the widget's views until the zoom control shows, and checks which sections are visible. The
 * service is destroyed in finally, even when an assertion fails.
 */
package com.baidu.baiduauto.autowidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A widget placed on the home screen: once the app has started, the widget service's updates reach
 * it, so it shows the map controls (AutoWidgetServiceTest follows what their taps do).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoWidgetPlacedTest {

    @Test
    public void placedWidgetShowsTheMapControls() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int id = shadowOf(manager).createWidget(AutoWidgetProvider.class, R.layout.auto_widget_provider);
        HomeScreenStarter.start();
        // the service that the map activity asked for
        Intent started;
        // Skips the other started services; if no widget-service intent was queued,
        // getNextStartedService gives null and the loop throws.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!AutoWidgetService.class.getName().equals(started.getComponent().getClassName()));
        ServiceController<AutoWidgetService> service =
                Robolectric.buildService(AutoWidgetService.class, started).create().startCommand(0, 1);
        try {
            View widget = shadowOf(manager).getViewFor(id);
            // Waits up to 100 rounds of 20 ms, about two seconds. Each round idles the main looper
            // and fetches the views again, because each update replaces them.
            for (int i = 0; i < 100 && widget.findViewById(R.id.rl_zoom_in).getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                widget = shadowOf(manager).getViewFor(id);
            }
            assertEquals(View.VISIBLE, widget.findViewById(R.id.rl_zoom_in).getVisibility());
            assertEquals(View.VISIBLE, widget.findViewById(R.id.rl_searchbox).getVisibility());
            assertEquals(View.VISIBLE, widget.findViewById(R.id.ll_road_condition).getVisibility());
            // The default layout stays hidden once the map controls are shown.
            assertEquals(View.GONE, widget.findViewById(R.id.rl_default_layout).getVisibility());

        } finally {
            service.destroy();
        }
    }
}
