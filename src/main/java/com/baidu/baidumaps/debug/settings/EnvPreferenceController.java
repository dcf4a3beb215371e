/*
 * Binds three debug environment settings to the DebugConfig2 singleton: the passport environment,
 * the long-link address and an mmproxy switch. bindPreferences shows each stored value and
 * registers this object as the change listener. onPreferenceChange dispatches on the preference
 * key, writes the new value to the singleton and shows a toast saying a restart is needed.
 */
package com.baidu.baidumaps.debug.settings;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.baidu.baidumaps.debug.DebugConfig2;

import org.jetbrains.annotations.NotNull;

public class EnvPreferenceController extends PreferenceController implements Preference.OnPreferenceChangeListener {

    public EnvPreferenceController(@NotNull PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
    }

    @Override
    public void bindPreferences() {
        screen.findPreference("passport_env").setOnPreferenceChangeListener(this);
        // The summary comes from the int stored in DebugConfig2, not from the preference's own
        // persisted value.
        applyPassportEnvSummary(screen.findPreference("passport_env"), DebugConfig2.getInstance().getEnvironment());
        screen.findPreference("longlink_domain").setOnPreferenceChangeListener(this);
        screen.findPreference("longlink_domain").setSummary(DebugConfig2.getInstance().getLongLinkAddress());

        // Only this entry is null-checked; passport_env and longlink_domain must exist in the
        // layout.
        CheckBoxPreference pref = (CheckBoxPreference) screen.findPreference("use_mmproxy");
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
            pref.setChecked(DebugConfig2.getInstance().isMmproxyEnabled());
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        if ("passport_env".equals(key)) {
            String val = (String) newValue;
            // The list value must be a numeric string, since Integer.valueOf throws on anything
            // else. E.g. "1" stores environment 1 and shows QA, while a number outside 0 to 2 is
            // stored but leaves the summary unchanged.
            DebugConfig2.getInstance().setEnvironment(Integer.valueOf(val));
            if ("0".equals(val)) {
                preference.setSummary("ONLINE");
            } else if ("1".equals(val)) {
                preference.setSummary("QA");
            } else if ("2".equals(val)) {
                preference.setSummary("RD");
            }
            Toast.makeText(screen.getContext(), "Passport 环境设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        } else if ("longlink_domain".equals(key)) {
            String val = (String) newValue;
            DebugConfig2.getInstance().setLongLinkDomain(val);
            Toast.makeText(screen.getContext(), "长链接地址设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        } else if ("use_mmproxy".equals(key)) {
            Boolean val = (Boolean) newValue;
            DebugConfig2.getInstance().setMmproxyEnabled(val);
            Toast.makeText(screen.getContext(), "MMproxy设置完毕，重启软件生效!", Toast.LENGTH_SHORT).show();
        }
        // Returning true accepts every change, so the preference also keeps its new value.
        return true;
    }

    private void applyPassportEnvSummary(Preference preference, int env) {
        // Values other than 0, 1 and 2 leave the summary as it was.
        switch(env) {
            case 0:
                preference.setSummary("ONLINE");
                break;
            case 1:
                preference.setSummary("QA");
                break;
            case 2:
                preference.setSummary("RD");
                break;
        }
    }

}
