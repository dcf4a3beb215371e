/*
 * Shows a preference screen of debug switches loaded from pref_aime and writes each change
 * straight through to the DebugConfig2 singleton. After the base class has built the activity,
 * setupPreferences sets the two checkboxes and the domain summary from DebugConfig2 and registers
 * this activity as their change listener. onPreferenceChange then picks a branch by preference
 * key, stores the new value and shows a toast saying the change takes effect after a restart. The
 * activity keeps no state of its own, and the keys used here must match those in the XML resource.
 */
package com.baidu.baidumaps.debug;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import java.util.List;

public class AimeSettingActivity extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener {

    private static final boolean DEBUG_ENABLED = true;

    /**
     * Returning false for every fragment name means no fragment-based headers can be hosted, so
     * the screen is built only from the XML in setupPreferences.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupPreferences();
    }

    @TargetApi(11)
    @Override
    public void onBuildHeaders(List<Header> target) {
    }

    @Override
    public boolean onIsMultiPane() {
        return false;
    }

    /**
     * Always true, because DEBUG_ENABLED is a constant true; the context argument is never read.
     */
    private static boolean canShowAimeSettings(Context context) {
        if (DEBUG_ENABLED) {
            return true;
        }
        return false;
    }

    private void setupPreferences() {
        if (!canShowAimeSettings(this)) {
            return;
        }
        // The findPreference lookups below depend on keys defined in pref_aime. A missing checkbox
        // is skipped by the null checks, but the domain entry is used without one, so it must be
        // present.
        addPreferencesFromResource(R.xml.pref_aime);
        PreferenceScreen pScreen = getPreferenceScreen();
        final CheckBoxPreference aimeEnablePref = (CheckBoxPreference) pScreen.
                findPreference("use_debug_address");
        if (aimeEnablePref != null) {
            aimeEnablePref.setOnPreferenceChangeListener(this);
            // The listener is attached before setChecked. Setting a checkbox programmatically does
            // not call the change listener, so filling it in here does not write back to
            // DebugConfig2.
            aimeEnablePref.setChecked(
                    DebugConfig2.getInstance().isAimeDebugEnabled());
        }

        final CheckBoxPreference aimePosturePref = (CheckBoxPreference) pScreen.
                findPreference("disable_aime_posture");
        if (aimePosturePref != null) {
            aimePosturePref.setOnPreferenceChangeListener(this);
            aimePosturePref.setChecked(
                    DebugConfig2.getInstance().isAimePostureDisabled());
        }

        pScreen.findPreference("aime_debug_domain").setOnPreferenceChangeListener(this);
        // The summary shows the stored host, or just the prefix while no host has been saved.
        pScreen.findPreference("aime_debug_domain").setSummary("Debug Domain:" + DebugConfig2
                .getInstance().getHost());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The branch is chosen by key. An unrecognised key matches no branch, but the change is
        // still accepted by the final return.
        String key = preference.getKey();
        if ("aime_debug_domain".equals(key)) {
            String env = (String) newValue;
            DebugConfig2.getInstance().setHost(env);
            preference.setSummary("Debug Domain:" + DebugConfig2.getInstance().getHost());
            Toast.makeText(this, "物料开关设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        } else if ("use_debug_address".equals(key)) {
            Boolean bEnable = (Boolean) newValue;
            DebugConfig2.getInstance().setAimeDebugEnabled(bEnable);
            // Every toggle of the debug switch, whether on or off, also sets the reset flag in
            // DebugSwitches.
            DebugConfig2.getInstance().setResetFlag(true);
            // The stored switch is read back rather than bEnable, so the toast reflects what
            // DebugSwitches now holds.
            if (DebugConfig2.getInstance().isAimeDebugEnabled()) {
                Toast.makeText(this, "物料地址设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "物料地址已设置，请打开物料开关并重启软件生效!", Toast.LENGTH_SHORT).show();

            }
        } else if ("disable_aime_posture".equals(key)) {
            Boolean bEnable = (Boolean) newValue;
            DebugConfig2.getInstance().setPostureDisabled(bEnable);
            Toast.makeText(this, "姿态识别开关设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        }
        // Returning true lets the preference framework persist and display the new value.
        return true;
    }

}
