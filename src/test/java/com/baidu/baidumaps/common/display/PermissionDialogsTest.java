/*
 * Calls requestMissingPermissions on a plain activity twice, first with the first-request flag set
 * and then with it cleared. After each call it reads the shadow's last permission request and
 * latest alert dialog. The first call goes through the explanation dialog before asking; the
 * second asks at once, with no dialog.
 */
package com.baidu.baidumaps.common.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.config.GlobalConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {

    /**
     * A callback that ignores every outcome, since the test only reads what was requested.
     */
    private static final PermissionCallback NONE = new PermissionCallback() {
        @Override
        public void onGranted() {
        }

        @Override
        public void onResult(boolean isStroagePermissionGranted) {
        }

        @Override
        public void onDenied() {
        }
    };

    @Test
    public void firstRequestExplainsBeforeSystemPromptLaterRequestsPromptDirectly() {
        // A bare Activity is enough, because the dialog and the request only need an activity to
        // show on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        GlobalConfig.getInstance().setFirstRequestPermision(true);
        PermissionDialogs.requestMissingPermissions(activity, NONE);
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(explanation.isShowing());
        // Nothing is requested until the explanation's next button is clicked.
        assertNull(shadow.getLastRequestedPermission());
        explanation.getWindow().findViewById(R.id.tv_dialog_next).performClick();
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertEquals(1, first.requestCode);
        // The array comparison also fixes the order: location, then storage, then audio.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                first.requestedPermissions);

        // Clears the recorded dialog so that the null check below reflects only the second call.
        ShadowAlertDialog.reset();
        GlobalConfig.getInstance().setFirstRequestPermision(false);
        PermissionDialogs.requestMissingPermissions(activity, NONE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowActivity.PermissionsRequest later = shadow.getLastRequestedPermission();
        assertNotNull(later);
        assertEquals(1, later.requestCode);
        // audio is asked for on the first request only
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, later.requestedPermissions);
    }
}
