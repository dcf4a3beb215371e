/*
 * Launches WelcomeScreen under different grant, terms and intent states and reads where it routes
 * from the shadow's started-activity list. Before the terms are accepted it goes to the terms
 * activity. After acceptance it goes to MapsActivity, carrying the launch's extras and data. When
 * the task is only brought to front, it starts nothing. The permission tests start with no grants,
 * so the explanation dialog shows and its next button sends the system request with code 1; the
 * result then decides whether start-up goes on. Each getNextStartedActivity call removes the
 * intent it returns.
 */
package com.baidu.baidumaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.guide.AutoTermsActivity;
import com.baidu.mapframework.common.config.GlobalConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class WelcomeScreenTest {

    /**
     * These two are passed to onRequestPermissionsResult as the requested set.
     */
    private static final String[] NEEDED = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // GlobalConfig is a process-wide singleton that tests change: terms get accepted, and a
        // permission result clears the first-request flag. Resetting it here makes each test start
        // as a first launch with the terms not yet shown.
        GlobalConfig.getInstance().setServiceTermsShwon(false);
        GlobalConfig.getInstance().setFirstRequestPermision(true);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void grantAll() {
        grant(NEEDED);
        grant(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * setup runs create, start and resume. Idling the main looper then runs what those posted, so
     * launches made from posted work are recorded too.
     */
    private static WelcomeScreen launch(Intent intent) {
        WelcomeScreen screen = Robolectric.buildActivity(WelcomeScreen.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static Intent mainIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeScreen.class.getName());
    }

    /** Takes the system permission prompt off the started-activity list. */
    private static void skipPermissionPrompt(WelcomeScreen screen) {
        // Robolectric records the permission request as a started activity with this action.
        // Removing it lets the next check see only real launches.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void firstStartRecordsLandscapeInitsEngineAndOpensTerms() {
        grantAll();
        WelcomeScreen screen = launch(mainIntent().putExtra("from", "newguidescreen"));

        // The screen records the landscape orientation that the @Config qualifier sets.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, BaiduMapApplication.getProxy().currentOrientation);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AutoTermsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("newguidescreen", next.getStringExtra("from"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void acceptedTermsOpenMapsWithTheLaunchIntentsExtrasAndData() {
        grantAll();
        GlobalConfig.getInstance().setServiceTermsShwon(true);
        Uri data = Uri.parse("geo:39.9,116.4");
        WelcomeScreen screen = launch(mainIntent().setData(data).putExtra("auto_widget_go_home", true));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("auto_widget_go_home", false));
        assertEquals(data, next.getData());
        // REORDER_TO_FRONT is checked by mask, since the intent may carry other flags as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(screen.isFinishing());
        // the launch intent itself is left as it was
        assertEquals(WelcomeScreen.class.getName(), screen.getIntent().getComponent().getClassName());
    }

    @Test
    public void mainLaunchBroughtToFrontOnlyFinishes() {
        grantAll();
        GlobalConfig.getInstance().setServiceTermsShwon(true);
        // The system sets BROUGHT_TO_FRONT when it brings an existing task forward; in that case
        // the screen starts nothing.
        WelcomeScreen screen = launch(mainIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantedPermissionsLetStartupGoOn() {
        // No permissions are granted here, so start-up first shows the explanation dialog.
        WelcomeScreen screen = launch(mainIntent());
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        explanation.getWindow().findViewById(R.id.tv_dialog_next).performClick();
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        skipPermissionPrompt(screen);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The shadow's grant state is set to match the granted result passed below.
        grant(NEEDED);
        screen.onRequestPermissionsResult(1, NEEDED,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        // A permission result clears the first-request flag, so later requests skip the
        // explanation.
        assertFalse(GlobalConfig.getInstance().getFirstRequestPermision());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AutoTermsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsStopStartup() {
        WelcomeScreen screen = launch(mainIntent());
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_dialog_next).performClick();
        skipPermissionPrompt(screen);

        screen.onRequestPermissionsResult(1, NEEDED,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        // With both permissions denied, nothing is started and the screen stays open, so neither
        // the terms nor the map activity follows.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
