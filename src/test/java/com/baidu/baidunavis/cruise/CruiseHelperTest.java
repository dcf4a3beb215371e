/*
 * Each test starts the home map through HomeScreenStarter, with or without the CRUISE_ON runnable,
 * and answers the navigation disclaimer dialog through answerDisclaimer. It then reads
 * CruiseManager's cruising state. NaviConfirmManager.sConfirmed is static and records an accepted
 * disclaimer across pages, which is why a return to the map does not ask again. The @After hook
 * clears that flag.
 */
package com.baidu.baidunavis.cruise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidunavis.ui.BNSettingVoicePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidunavis.NaviConfirmManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Cruise mode: when it is switched on, the home map starts it on resume (after the navigation
 * disclaimer was accepted once) and stops it on pause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CruiseHelperTest {

    /**
     * Handed to HomeScreenStarter.start to switch cruise on through the helper singleton; a start
     * without it leaves cruise off.
     */
    private static final Runnable CRUISE_ON = new Runnable() {
        @Override
        public void run() {
            CruiseHelper.getInstance().setCruiseEnabled(true);
        }
    };

    @After
    public void forgetTheDisclaimer() {
        // The flag is static, so a test run after this one would otherwise find the disclaimer
        // already accepted and get no dialog.
        NaviConfirmManager.sConfirmed = false;
    }

    /**
     * Asserts the disclaimer is showing, presses the given button, then idles so the resulting
     * start or refusal runs before the asserts.
     */
    private static void answerDisclaimer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchedOnCruiseRunsOnTheHomeMapOnceTheDisclaimerIsAccepted() {
        MapsActivity home = HomeScreenStarter.start(CRUISE_ON);
        // Not cruising yet: the disclaimer has to be answered first.
        assertFalse(CruiseManager.getInstance().isCruising());
        answerDisclaimer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(NaviConfirmManager.sConfirmed);
        assertTrue(CruiseManager.getInstance().isCruising());

        // another page over the map stops cruising; back on the map it runs again without asking
        TaskManagerFactory.getTaskManager().navigateTo(home, BNSettingVoicePage.class.getName(), null);
        ShadowLooper.idleMainLooper();
        assertFalse(CruiseManager.getInstance().isCruising());
        // The latest dialog is kept so the return to the map can be checked for showing no new
        // one.
        Dialog disclaimer = ShadowDialog.getLatestDialog();

        HomeScreenStarter.tap(home.findViewById(R.id.nav_settings_back));
        assertEquals(MapFramePage.class.getName(), TaskManagerFactory.getTaskManager().getLatestRecord().pageName);
        assertTrue(CruiseManager.getInstance().isCruising());
        // The same dialog object: no new disclaimer appeared, because sConfirmed is still true.
        assertSame(disclaimer, ShadowDialog.getLatestDialog());
        leaveMap(home);
    }

    @Test
    public void cruiseSwitchedOffWhileRunningStopsWhenAnotherPageOpens() {
        MapsActivity home = HomeScreenStarter.start(CRUISE_ON);
        answerDisclaimer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(CruiseManager.getInstance().isCruising());

        // Switched off while cruising; the stop is only asserted after another page has opened.
        CruiseHelper.getInstance().setCruiseEnabled(false);
        leaveMap(home);
        assertFalse(CruiseManager.getInstance().isCruising());
    }

    @Test
    public void noCruiseWhenSwitchedOffOrTheDisclaimerIsDeclined() {
        HomeScreenStarter.start();
        // (the start's update check has shown and closed its progress dialog)
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(CruiseManager.getInstance().isCruising());

        // A second start in the same test, now with cruise on; declining leaves sConfirmed false
        // and cruise off.
        HomeScreenStarter.start(CRUISE_ON);
        answerDisclaimer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(NaviConfirmManager.sConfirmed);
        assertFalse(CruiseManager.getInstance().isCruising());
    }

    /** Opens a page over the map so that a running cruise is stopped before the next test. */
    private static void leaveMap(MapsActivity home) {
        TaskManagerFactory.getTaskManager().navigateTo(home, BNSettingVoicePage.class.getName(), null);
        ShadowLooper.idleMainLooper();
    }
}
