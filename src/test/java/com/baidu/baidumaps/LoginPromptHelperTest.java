package com.baidu.baidumaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import com.baidu.mapframework.common.account.CommonConfigManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class LoginPromptHelperTest {

    /** The start's update check shows (and closes) a progress dialog; no other dialog may show. */
    private static void assertNoDialogShows() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(latest == null || !latest.isShowing());
    }

    private static Runnable deviceNumber(final String number) {
        return new Runnable() {
            @Override
            public void run() {
                TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                shadowOf(telephony).setLine1Number(number);
            }
        };
    }

    @Test
    public void withTheDevicesNumberTheQuickLoginIsOfferedAndEndsInTheSignInFailure() {
        HomeScreenStarter.start(deviceNumber("13800138000"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的Orvix系统账号13800138000已登录",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("gotoLogin")) {
            failed |= item.msg.equals("ThirdLoginSys falied");
        }
        assertTrue(failed);
        assertFalse(CommonConfigManager.getInstance().isLogin());
    }

    @Test
    public void withoutANumberNoLoginDialogIsOffered() {
        // No number: neither the first resume of the home map nor a
        // later one with a pending request offers the quick login; the request stays pending.
        ActivityController<MapsActivity> maps = HomeScreenStarter.launch(deviceNumber(null));
        assertNoDialogShows();

        SystemAdaptor.pending = true;
        maps.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNoDialogShows();
        assertTrue(SystemAdaptor.pending);
        SystemAdaptor.pending = false;
    }
}
