/*
 * Drives the settings activity under Robolectric in a landscape 960x540 configuration and checks
 * its two preferences: the debug-address checkbox and the domain text entry. Each test builds a
 * new activity, changes a preference through its change listener or through its list row and edit
 * dialog, then reads the latest toast and the preference summaries. The second test needs the
 * entered domain to outlive the activity, so the stored value is shared by every instance built
 * afterwards.
 */
package com.baidu.baidumaps.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The aime switches screen writes each change through DebugConfig2 and answers with a toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AimeSettingActivityTest {

    @Test
    public void togglingTheDebugAddressStoresItAndSetsTheResetFlag() {
        AimeSettingActivity page = Robolectric.buildActivity(AimeSettingActivity.class).setup().get();
        CheckBoxPreference address = (CheckBoxPreference) page.getPreferenceScreen().findPreference("use_debug_address");
        // It starts unchecked, with no domain stored, so the summary is the "Debug Domain:" prefix
        // with nothing after it.
        assertFalse(address.isChecked());
        assertEquals("Debug Domain:", page.getPreferenceScreen().findPreference("aime_debug_domain").getSummary());

        Preference.OnPreferenceChangeListener listener = address.getOnPreferenceChangeListener();
        // Calling the listener directly skips the click; a true return means the preference
        // accepts the new value. The flag is then read back from the DebugConfig2 singleton.
        assertTrue(listener.onPreferenceChange(address, true));
        assertTrue(DebugConfig2.getInstance().isAimeDebugEnabled());
        assertEquals("物料地址设置完毕，重启软件生效!", ShadowToast.getTextOfLatestToast());

        // Switching off also gives a toast, but a different one from switching on.
        listener.onPreferenceChange(address, false);
        assertEquals("物料地址已设置，请打开物料开关并重启软件生效!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDomainEnteredIsKeptForTheNextStart() {
        AimeSettingActivity page = Robolectric.buildActivity(AimeSettingActivity.class).setup().visible().get();
        ListView rows = page.getListView();
        // Row 2 is taken to be the domain entry; the click opens its edit dialog, and idling the
        // main looper lets the dialog appear before its text field is used.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        EditTextPreference domain = (EditTextPreference) page.getPreferenceScreen().findPreference("aime_debug_domain");
        domain.getEditText().setText("aime.test.example");
        ((AlertDialog) domain.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again runs the positive-button handling, which stores the domain and posts the
        // toast checked next.
        ShadowLooper.idleMainLooper();
        assertEquals("物料开关设置完毕，重启软件生效!", ShadowToast.getTextOfLatestToast());

        // A newly built activity shows the stored domain in the summary, as the prefix followed by
        // the entered text.
        page.finish();
        AimeSettingActivity again = Robolectric.buildActivity(AimeSettingActivity.class).setup().get();
        assertEquals("Debug Domain:aime.test.example",
                again.getPreferenceScreen().findPreference("aime_debug_domain").getSummary());
    }
}
