package com.baidu.baidumaps;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class LoginPromptHelperTest {

    /** The start's update check shows (and closes) a progress dialog; no other dialog may show. */
    private static void assertNoDialogShows() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(latest == null || !latest.isShowing());
    }

    @Test
    public void loggedOutWithoutASystemPhoneNumberNoLoginDialogIsOffered() {
        // The system gives no phone number, so neither the first resume of the home map nor a
        // later one with a pending request offers the quick login; the request stays pending.
        ActivityController<MapsActivity> maps = HomeScreenStarter.launch(null);
        assertNoDialogShows();

        SystemAdaptor.pending = true;
        maps.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNoDialogShows();
        assertTrue(SystemAdaptor.pending);
        SystemAdaptor.pending = false;
    }
}
