/*
 * Tests the car terms screen end to end under Robolectric in a 960x540 landscape configuration.
 * Each test opens the activity through open(), after setUp has cleared the accepted-terms flag in
 * the shared GlobalConfig. The tests then check three actions. Accepting stores the flag, forwards
 * to MapsActivity, and makes a later WelcomeScreen launch go straight to the map. Declining leaves
 * the flag unset and queues an ExitLifecycle task, which the test finds and removes before it can
 * run. Back first closes an open terms page and only then finishes the activity.
 */
package com.baidu.baiduauto.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.ExitLifecycle;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.WelcomeScreen;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AutoTermsActivityTest {

    @Before
    public void setUp() {
        // Without this, a flag left set by an earlier test would let the activity behave as if the
        // terms were already accepted.
        GlobalConfig.getInstance().setServiceTermsShwon(false);
    }

    private static AutoTermsActivity open() {
        // setup() drives the activity through create, start and resume, so its views and click
        // listeners exist when the test looks them up.
        return Robolectric.buildActivity(AutoTermsActivity.class).setup().get();
    }

    @Test
    public void acceptingOpensMapsAndLaterLaunchesSkipTheTerms() {
        AutoTermsActivity terms = open();
        terms.findViewById(R.id.ok_btn).performClick();

        assertTrue(GlobalConfig.getInstance().isServiceTermsShwon());
        Intent next = shadowOf(terms).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        // Accepting ends the terms activity itself, so nothing of it is left behind MapsActivity.
        assertTrue(terms.isFinishing());

        // The second half checks that the stored flag has an effect: with it set and these
        // permissions granted, a fresh launcher start of the welcome screen must forward to
        // MapsActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        // The forward is only recorded after the main looper runs the tasks the welcome screen
        // queued during setup; asserting before this would see no started activity.
        ShadowLooper.idleMainLooper();
        assertEquals(MapsActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningExitsTheApp() {
        // applications of earlier tests in this JVM still listen on the process-wide bus; only
        // this test's application should take the exit, and the map activity of an earlier launch
        // is stopped before the exit empties the process-wide task manager under it
        HomeScreenStarter.reset();
        GlobalConfig.getInstance().setServiceTermsShwon(false);
        // The bus keeps its subscribers as keys of the private "subscriptions" map, which is read
        // by reflection so stale application instances can be dropped.
        Map<Object, ?> listeners = ReflectionHelpers.getField(BMEventBus.getInstance(), "subscriptions");
        // The removal holds the map's own monitor, so it is not interleaved with other code that
        // synchronizes on the same map.
        synchronized (listeners) {
            // Keeps only the application returned by getProxy(); every other BaiduMapApplication
            // key is removed, so exactly one application reacts to the exit event.
            listeners.keySet().removeIf(l -> l instanceof BaiduMapApplication && l != BaiduMapApplication.getProxy());
        }
        AutoTermsActivity terms = open();
        terms.findViewById(R.id.cancel_btn).performClick();

        assertFalse(GlobalConfig.getInstance().isServiceTermsShwon());
        // the process kill is queued on the main thread; it is taken off the queue unrun, since it
        // would end the test run
        List<Message> kills = queuedExitTasks();
        // The cancel click must have queued at least one ExitLifecycle task; an empty list means
        // declining did not start the exit.
        assertFalse(kills.isEmpty());
        for (Message kill : kills) {
            // removeCallbacks takes each runnable off its handler's queue, so the main looper
            // never runs the kill when a later test idles it.
            kill.getTarget().removeCallbacks(kill.getCallback());
        }
        // Rescans the queue to prove that no exit task is left behind for the following tests.
        assertTrue(queuedExitTasks().isEmpty());
    }

    /**
     * Walks the main queue's pending messages through the private head field and each message's
     * next link, so delayed messages that are not yet due are seen too. A message counts only if
     * its callback's class name starts with ExitLifecycle's name plus "$", that is, a nested or
     * anonymous class of ExitLifecycle. An empty queue gives an empty list.
     */
    private static List<Message> queuedExitTasks() {
        List<Message> found = new ArrayList<>();
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Message m = ReflectionHelpers.getField(queue, "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            Runnable callback = m.getCallback();
            if (callback != null && callback.getClass().getName().startsWith(ExitLifecycle.class.getName() + "$")) {
                found.add(m);
            }
        }
        return found;
    }

    @Test
    public void backClosesAnOpenTermsPageBeforeLeaving() {
        AutoTermsActivity terms = open();
        TextView notice = terms.findViewById(R.id.terms_content1);
        View page = terms.findViewById(R.id.terms_webview_container);
        // The notice text must be Spanned and carry at least one ClickableSpan; with none,
        // links[0] throws and the test fails.
        ClickableSpan[] links = ((Spanned) notice.getText()).getSpans(0, notice.getText().length(), ClickableSpan.class);
        // Calling onClick directly stands in for a touch on the link text and must make the page
        // container visible.
        links[0].onClick(notice);
        assertEquals(View.VISIBLE, page.getVisibility());

        // The first back press only hides the page; the activity is still running.
        terms.onBackPressed();
        assertEquals(View.GONE, page.getVisibility());
        assertFalse(terms.isFinishing());

        // With no page open, back now finishes the activity.
        terms.onBackPressed();
        assertTrue(terms.isFinishing());
    }
}
