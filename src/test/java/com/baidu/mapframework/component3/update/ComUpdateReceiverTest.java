/*
 * due() writes the update state straight into the com_update preferences. receive() fires the
 * receiver with an empty intent and returns the next service the application was asked to start,
 * where null means nothing started. ComUpdatePreference reads the same stored values back for the
 * count checks. The last test follows the whole path: the check queued by the home map's start
 * runs in the service, the alarm it schedules is fired, and the receiver then starts a background
 * update.
 */
package com.baidu.mapframework.component3.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.baidumaps.HomeScreenStarter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The update receiver starts a background component update while one is due: at most six times,
 * within two hours of the request, and 30 minutes apart; the start's update check makes one due
 * and arms the alarm that wakes the receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ComUpdateReceiverTest {

    /**
     * One minute in milliseconds, the unit of the stored times.
     */
    private static final long MINUTE = 60 * 1000L;

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same preference file that due() writes and ComUpdatePreference reads.
        prefs = app.getSharedPreferences("com_update", Context.MODE_PRIVATE);
    }

    /** The update check that the start of the home map asks for. */
    private Intent startCheck() {
        // Launching the home map queues the services it starts; the loop drains that queue until
        // the update service's intent appears.
        HomeScreenStarter.launch(null);
        Intent started;
        // getNextStartedService removes each intent it returns, so other services are dropped
        // along the way; the result is null if no update service was queued.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (ComUpdateService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** An update asked for {@code triggerAgo} ago, the last attempt {@code lastAgo} ago. */
    private void due(long triggerAgo, long lastAgo, int count) {
        // Times are stored as absolute stamps, now minus the given age, so the receiver called
        // right after sees them as that many milliseconds old.
        long now = System.currentTimeMillis();
        // commit writes synchronously, so the receiver called next sees these values.
        prefs.edit().putBoolean("update_needed", true).putLong("trigger_time", now - triggerAgo)
                .putLong("last_update_time", now - lastAgo).putInt("update_count", count).commit();
    }

    private Intent receive() {
        // onReceive is called directly instead of through a broadcast; what matters is the started
        // service it queues, if any.
        new ComUpdateReceiver().onReceive(app, new Intent());
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void dueUpdateStartsBackgroundUpdateOnceAndCountsIt() {
        // Requested 40 minutes ago, last tried 35 minutes ago, two attempts so far: inside 120
        // minutes, at least 30 minutes apart and under six attempts, so an update is due.
        due(40 * MINUTE, 35 * MINUTE, 2);

        Intent started = receive();
        assertNotNull(started);
        assertEquals(ComUpdateService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.baidu.mapframework.component3.update.UPDATE_COM", started.getAction());
        assertTrue(started.getBooleanExtra("is_background_update", false));
        // The attempt raises the count from 2 to 3.
        assertEquals(3, new ComUpdatePreference(app).getUpdateCount());

        // the attempt just made blocks the next broadcast for 30 minutes
        assertNull(receive());
        // The blocked call did not count as an attempt.
        assertEquals(3, new ComUpdatePreference(app).getUpdateCount());
    }

    @Test
    public void noUpdateWhenNotDueTooOftenOrTooLate() {
        // Nothing stored means nothing is due and nothing starts.
        assertNull(receive());

        // Six attempts already: the count limit stops a seventh.
        due(40 * MINUTE, 35 * MINUTE, 6);
        assertNull(receive());

        // A request 121 minutes old is past the two-hour window.
        due(121 * MINUTE, 35 * MINUTE, 0);
        assertNull(receive());

        // A last attempt 29 minutes ago is inside the 30-minute spacing.
        due(40 * MINUTE, 29 * MINUTE, 0);
        assertNull(receive());
    }

    @Test
    public void foregroundUpdateMakesTheUpdateDue() {
        // Queues the service with is_background_update false; queuing alone does not yet make an
        // update due.
        ComUpdateService.startServiceForUpdateCom(app, false, true);
        Intent started = shadowOf(app).getNextStartedService();
        assertFalse(started.getBooleanExtra("is_background_update", true));
        assertFalse(new ComUpdatePreference(app).isUpdateNeeded());

        // Running the service's start command is what stores the due state, with the count at 0.
        org.robolectric.Robolectric.buildService(ComUpdateService.class, started).create().startCommand(0, 1);

        ComUpdatePreference preference = new ComUpdatePreference(app);
        assertTrue(preference.isUpdateNeeded());
        assertEquals(0, preference.getUpdateCount());
        // the foreground attempt counts as the last one: no background update right after it
        assertNull(receive());
    }

    @Test
    public void startChecksForUpdatesAndTheAlarmRunsTheBackgroundUpdateLater() throws Exception {
        Intent check = startCheck();
        assertFalse(check.getBooleanExtra("is_background_update", true));
        // Running the check in the service is what schedules the alarm read below.
        Robolectric.buildService(ComUpdateService.class, check).create().startCommand(0, 1);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The alarm repeats every 30 minutes.
        assertEquals(30 * MINUTE, alarm.interval);
        // 31 minutes later (the saved times are moved back)
        ComUpdatePreference saved = new ComUpdatePreference(app);
        // Each age is 31 min + (now − saved), so now − age = saved − 31 min: both stored times
        // move 31 minutes into the past. The last attempt then clears the 30-minute spacing while
        // the request stays inside two hours.
        due(31 * MINUTE + System.currentTimeMillis() - saved.getTriggerTime(),
                31 * MINUTE + System.currentTimeMillis() - saved.getLastUpdateTime(), saved.getUpdateCount());
        // Clears the started services so the next one read is the one the alarm causes.
        shadowOf(app).clearStartedServices();
        // Sending the alarm's PendingIntent delivers its broadcast, which runs once the looper
        // idles.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Intent background = shadowOf(app).getNextStartedService();
        assertTrue(background.getBooleanExtra("is_background_update", false));
        // The background attempt is the first counted one, so the count goes from 0 to 1.
        assertEquals(1, new ComUpdatePreference(app).getUpdateCount());
    }
}
