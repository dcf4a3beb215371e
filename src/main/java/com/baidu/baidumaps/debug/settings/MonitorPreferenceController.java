/*
 * Binds debug monitoring switches to app-wide state. bindPreferences registers this object as the
 * change listener for each switch and seeds checkbox states from their backing stores.
 * onPreferenceChange dispatches on the key and writes the new boolean back. Plain flags go to
 * AppContextHolder under the same key as the preference, while the memory-leak, Nirvana monitor
 * and FPS switches call their own helpers instead.
 */
package com.baidu.baidumaps.debug.settings;

import android.app.Application;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.baidu.baidumaps.debug.DebugSdkHelper;
import com.baidu.baidumaps.debug.DebugStateHelper;
import com.baidu.mapframework.nirvana.NirvanaConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.AppContextHolder;

import org.jetbrains.annotations.NotNull;

public class MonitorPreferenceController extends PreferenceController implements Preference.OnPreferenceChangeListener {

    public MonitorPreferenceController(@NotNull PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
    }

    @Override
    public void bindPreferences() {
        // These four are dereferenced without a null check, so the layout must contain them.
        screen.findPreference("page_name_display").setOnPreferenceChangeListener(this);
        screen.findPreference("show_page_velocity").setOnPreferenceChangeListener(this);
        screen.findPreference("use_new_frame_page").setOnPreferenceChangeListener(this);
        screen.findPreference("memory_leak").setOnPreferenceChangeListener(this);

        CheckBoxPreference pref1 = (CheckBoxPreference) screen.findPreference("https_scheme");
        if (pref1 != null) {
            pref1.setOnPreferenceChangeListener(this);
            // setDefaultValue does not set the checked state; it only supplies the value used when
            // none is persisted, so a box already saved keeps its stored state.
            pref1.setDefaultValue(AppContextHolder.getInstance().isHttpsEnabled());
        }

        CheckBoxPreference pref = (CheckBoxPreference) screen.findPreference("memory_leak");
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
            // Once the debug SDK is on, the box is disabled, so it cannot be switched off from
            // this screen.
            pref.setChecked(DebugSdkHelper.isDebugSdkEnabled());
            if (pref.isChecked()) {
                pref.setEnabled(false);
            }
        }

        CheckBoxPreference prefNirvana = (CheckBoxPreference) screen.findPreference("nirvana_monitor_enable");
        if (prefNirvana != null) {
            prefNirvana.setOnPreferenceChangeListener(this);
            prefNirvana.setChecked(NirvanaConfig.getInstance().isMonitorEnabled());
        }

        CheckBoxPreference prefFPS = (CheckBoxPreference) screen.findPreference("fps_monitor_enable");
        if (prefFPS != null) {
            prefFPS.setOnPreferenceChangeListener(this);
            prefFPS.setChecked(DebugStateHelper.isDebugStateSet());
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        if ("https_scheme".equals(key)) {
            AppContextHolder.getInstance().putBoolean("https_scheme", (Boolean) newValue);
        } else if ("page_name_display".equals(key)) {
            AppContextHolder.getInstance().putBoolean("page_name_display", (Boolean) newValue);
        } else if ("show_page_velocity".equals(key)) {
            AppContextHolder.getInstance().putBoolean("show_page_velocity", (Boolean) newValue);
        } else if ("use_new_frame_page".equals(key)) {
            AppContextHolder.getInstance().putBoolean("use_new_frame_page", (Boolean) newValue);
        } else if ("write_log_to_file".equals(key)) {
            AppContextHolder.getInstance().putBoolean("write_log_to_file", (Boolean) newValue);
        } else if ("memory_leak".equals(key)) {
            // Only turning it on does anything: the box is disabled and the debug SDK is started
            // with the application context, which must be an Application for the cast to succeed.
            if (((Boolean) newValue)) {
                screen.findPreference("memory_leak").setEnabled(false);
                DebugSdkHelper.initDebugSdk((Application) AppContext.getContext());
            }
        } else if ("nirvana_monitor_enable".equals(key)) {
            NirvanaConfig.getInstance().setMonitorEnabled((Boolean) newValue);
        } else if ("fps_monitor_enable".equals(key)) {
            // Checked applies the debug state and unchecked resets it; bindPreferences reads
            // isDebugStateSet to show which one is in effect.
            if (((Boolean) newValue)) {
                DebugStateHelper.applyDebugState();
            } else {
                DebugStateHelper.resetDebugState();
            }
        }
        // Every key, matched or not, returns true, so the preference keeps its new value.
        return true;
    }
}
