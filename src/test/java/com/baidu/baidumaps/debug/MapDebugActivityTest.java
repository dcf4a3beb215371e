/*
 * Checks the debug preferences screen, opened by an intent that names the activity class as a
 * string. open() builds and shows the activity and drains the main looper. positionOf finds a
 * preference's row in the list adapter by key, and longPress calls the list's long-click listener
 * on that row directly. The tests cover summaries taken from the 960x540 configuration, copying a
 * summary to the clipboard, and the screen-recording checkbox, which writes a shared-preferences
 * flag and starts the overlay-permission settings screen.
 */
package com.baidu.baidumaps.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The debug screen, opened by its class name as the about page's long press on the version does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class MapDebugActivityTest {

    /**
     * The class is named as a string and resolved against the application's package.
     */
    private static MapDebugActivity open() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.baidu.baidumaps.debug.MapDebugActivity");
        MapDebugActivity debug = Robolectric.buildActivity(MapDebugActivity.class, intent).setup().visible().get();
        // Lets posted work finish, so the summaries are filled in before the tests read them.
        ShadowLooper.idleMainLooper();
        return debug;
    }

    /**
     * Searches the adapter by key rather than using fixed indexes, so the tests do not depend on
     * row order. Only Preference items with a matching key count. A missing key throws
     * AssertionError naming it, which fails the test.
     */
    private static int positionOf(ListView list, String key) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                return i;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private static boolean longPress(ListView list, String key) {
        int position = positionOf(list, key);
        // Passes a null view and uses the position as the id; the listener's boolean says whether
        // the press was handled.
        return list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    @Test
    public void showsTheAppAndDeviceDetailsAndCopiesOneOnLongPress() {
        MapDebugActivity debug = open();
        assertEquals("com.baidu.BaiduMap", debug.findPreference("app_package").getSummary());
        // At density 160 one dp is one pixel, so the w960dp-h540dp qualifier gives 960x540 pixels.
        assertEquals("960x540 density:160", debug.findPreference("screen_params").getSummary());
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), debug.findPreference("sdk_version").getSummary());

        ListView list = debug.getListView();
        assertTrue(longPress(list, "app_package"));
        assertEquals("已复制到剪贴板:com.baidu.BaiduMap", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) debug.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("com.baidu.BaiduMap", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ShadowToast.reset();
        // The checkbox row is not handled on long press: the listener returns false and no toast
        // is shown. The reset above clears the earlier toast, which makes the null check
        // meaningful.
        assertFalse(longPress(list, "cbp_media_record"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void screenRecordingSwitchStoresTheFlagAndAsksForTheOverlayPermission() {
        MapDebugActivity debug = open();
        ListView list = debug.getListView();
        int record = positionOf(list, "cbp_media_record");

        // Clicking the row toggles the checkbox on. It stores 1 under "mediarecord" in the
        // "media_screen_record" file; the -1 default tells a missing value apart from 0.
        list.performItemClick(null, record, record);
        assertTrue(((CheckBoxPreference) debug.findPreference("cbp_media_record")).isChecked());
        assertEquals(1, debug.getSharedPreferences("media_screen_record", Activity.MODE_PRIVATE).getInt("mediarecord", -1));
        // The permission screen is started for a result, with the data URI "package:" followed by
        // the app package.
        Intent permission = shadowOf(debug).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        assertEquals("package:com.baidu.BaiduMap", permission.getDataString());

        // A second click toggles the flag off: it stores 0 and shows the switched-off toast, and
        // the test checks no permission request here.
        list.performItemClick(null, record, record);
        assertEquals(0, debug.getSharedPreferences("media_screen_record", Activity.MODE_PRIVATE).getInt("mediarecord", -1));
        assertEquals("你已经关闭录屏功能", ShadowToast.getTextOfLatestToast());
    }
}
