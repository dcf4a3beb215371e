/*
 * Launches the app as the launcher does and checks what start-up brings about. It checks the
 * application proxy, the home screen, location and material data, the client domain switch, night
 * mode wiring, and the background/foreground state as the home screen pauses and resumes. setUp
 * clears singleton and bus state and grants permissions before each test. startToHome goes from
 * the welcome screen to MapsActivity and then waits for start-up work on other threads.
 * networkChangesHeard sends one connectivity broadcast and counts the bus events it produces,
 * which shows that the receiver and subscribers are wired exactly once.
 */
package com.baidu.baidumaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.AutoNightModeManager;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.common.event.ForegroundEvent;
import com.baidu.baidumaps.common.event.NetworkTypeChangeEvent;
import com.baidu.baidumaps.common.service.CommonServiceManager;
import com.baidu.baidunavis.control.DayNightModeManager;
import com.baidu.mapframework.AppState;
import com.baidu.mapframework.app.fpstack.PageNavigator;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BaiduMapApplicationTest {

    /**
     * Runs before each test so every launch starts from the same permissions and singleton state.
     */
    @Before
    public void setUp() {
        // state the previous tests' application instances left behind
        BMEventBus.getInstance().removeStickyEvent(ForegroundEvent.class);
        LocationManager.getInstance().unInit();
        UrlProviderFactory.setNewClientDomain(false);
        CommonServiceManager.getInstance().stop();
        // Turned off here so a later night-mode check proves the start-up wiring switched it on.
        AutoNightModeManager.getInstance().setNightMode(false);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        // Marks the service terms as already shown.
        GlobalConfig.getInstance().setServiceTermsShwon(true);
    }

    /** Launches the app as the launcher does and returns the home screen it ends on. */
    private static ActivityController<MapsActivity> startToHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The bus outlives a test: an earlier start-up's sticky event must not count as this one's.
        BMEventBus.getInstance().removeStickyEvent(ForegroundEvent.class);
        // The welcome screen gets the launcher's main intent, and after an idle the intent it
        // starts must name MapsActivity. That same intent then builds the home activity, and the
        // welcome screen is torn down.
        ActivityController<WelcomeScreen> welcome = Robolectric.buildActivity(WelcomeScreen.class,
                new Intent(Intent.ACTION_MAIN).setClassName(app, WelcomeScreen.class.getName())).setup();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MapsActivity> maps = Robolectric.buildActivity(MapsActivity.class, next).setup();
        welcome.pause().stop().destroy();
        // Waiting happens after the home activity is set up, because the start-up work counted by
        // startedUp runs on worker threads.
        awaitStartup();
        return maps;
    }

    /** Runs the main looper until the start-up work on the worker threads has finished. */
    private static void awaitStartup() {
        ((TestBaiduMapApplication) RuntimeEnvironment.getApplication()).awaitStartup();
        assertTrue("start-up did not finish", startedUp());
    }

    /** The start-up work runs on worker threads: the foreground event, location and material data. */
    private static boolean startedUp() {
        // Start-up counts as finished only when all three hold: the sticky foreground event
        // exists, location is valid, and material data is initialized.
        return BMEventBus.getInstance().getStickyEvent(ForegroundEvent.class) != null
                && LocationManager.getInstance().isLocationValid()
                && BMMaterialManager.getInstance().isInit();
    }

    @Test
    public void startupRunsTheLifecyclesAndReachesHome() {
        // The application proxy must be the running application itself.
        assertSame(RuntimeEnvironment.getApplication(), BaiduMapApplication.getProxy());
        assertTrue(PageNavigator.isPersistPage(MapFramePage.class.getName()));

        MapsActivity home = startToHome().get();
        // a network change after a normal start reaches the subscribers
        assertEquals(1, networkChangesHeard());

        assertNotNull(home.findViewById(R.id.auto_home_page_content));
        assertSame(AppState.FORGROUND, AppState.getState());
        assertTrue(LocationManager.getInstance().isLocationValid());
        assertTrue(BMMaterialManager.getInstance().isInit());
        // the cloud switch "newClientHostDisable" defaults to off
        assertTrue(UrlProviderFactory.isNewClientDomainEnable());
        // navigation's day/night changes reach the car night mode
        DayNightModeManager.getInstance().applyDayNightMode(false);
        ShadowLooper.idleMainLooper();
        assertTrue(AutoNightModeManager.getInstance().isNightMode());
    }

    @Test
    public void backgroundAndForegroundFollowTheHomeScreen() {
        ActivityController<MapsActivity> maps = startToHome();
        // Pausing and stopping the home screen moves the app to the background once the looper is
        // idle.
        maps.pause().stop();
        ShadowLooper.idleMainLooper();
        assertSame(AppState.BACKGROUND, AppState.getState());

        // Restarting and resuming returns the app to the foreground without finishing the
        // activity, and a connectivity change is still heard exactly once.
        maps.restart().resume();
        ShadowLooper.idleMainLooper();
        assertSame(AppState.FORGROUND, AppState.getState());
        assertFalse(maps.get().isFinishing());
        assertEquals(1, networkChangesHeard());
    }

    /** Sends a connectivity change as the system does; returns how many changes the subscribers heard. */
    private static int networkChangesHeard() {
        // The list must be final, or at least never reassigned, for the anonymous listener to add
        // to it.
        final List<NetworkTypeChangeEvent> changes = new ArrayList<>();
        BMEventBus.OnEvent listener = new BMEventBus.OnEvent() {
            @Override
            public void onEvent(Object event) {
                changes.add((NetworkTypeChangeEvent) event);
            }
        };
        // Registered only around the broadcast and removed afterwards, so a listener never stays
        // on the long-lived bus into other tests.
        BMEventBus.getInstance().regist(listener, NetworkTypeChangeEvent.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The idle delivers the broadcast and the bus events it causes before the count is read.
        ShadowLooper.idleMainLooper();
        BMEventBus.getInstance().unregist(listener);
        return changes.size();
    }
}
