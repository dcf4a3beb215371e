/*
 * Shows a preference screen of app information from pref_general, whose entries are filled in by
 * AppInfoPreferenceController, and lets a long press copy an entry. setupPreferences runs from
 * onPostCreate: it loads the XML, has the controller bind the preferences, and then attaches a
 * long-click listener to the activity's ListView. For any preference that is not a checkbox, the
 * listener copies the summary to the clipboard, shows it in a toast and logs the key and summary.
 * Long presses on checkbox rows are left to the list's default handling.
 */
package com.baidu.baidumaps.debug;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.baidumaps.debug.settings.AppInfoPreferenceController;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.List;

public class MapDebugActivity extends PreferenceActivity {

    private static final boolean DEBUG_ENABLED = true;

    /**
     * Returning false for every name means no fragment can be hosted, so the screen comes only
     * from the XML resource.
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
     * Always true while DEBUG_ENABLED is the constant true; the context is not used.
     */
    private static boolean canShowMapDebug(Context context) {
        if (DEBUG_ENABLED) {
            return true;
        }
        return false;
    }

    private void setupPreferences() {
        if (!canShowMapDebug(this)) {
            return;
        }

        addPreferencesFromResource(R.xml.pref_general);
        AppInfoPreferenceController appInfoPreferenceController =
                new AppInfoPreferenceController(getPreferenceScreen());
        // bindPreferences must run after addPreferencesFromResource, because the controller works
        // on the screen that call fills.
        appInfoPreferenceController.bindPreferences();
        // The listener goes on getListView, the list PreferenceActivity uses to show the
        // preferences, so a row position maps to an adapter item.
        setupItemLongClick();

    }

    private void setupItemLongClick() {
        ListView listView = getListView();
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                           long id) {
                ListView lv = (ListView) adapterView;
                ListAdapter lAdapter = lv.getAdapter();
                // getItem returns the object shown at that row. Checkbox rows and non-Preference
                // items take the false branch, so the long press is not consumed for them.
                Object pref = lAdapter.getItem(position);
                // Long-press copies the summary of plain (non-checkbox) preferences
                if (pref != null
                        && pref instanceof Preference
                        && !(pref instanceof CheckBoxPreference)) {
                    Preference preference = (Preference) pref;
                    Toast.makeText(getApplication(), "已复制到剪贴板:" + preference.getSummary(),
                            Toast.LENGTH_LONG).show();
                    ClipboardManager clipboard =
                            (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The key becomes the clip label and the summary the copied text. A null
                    // summary appears as "null" in the toast and the log line.
                    ClipData clip = ClipData
                            .newPlainText(preference.getKey(), preference.getSummary());
                    clipboard.setPrimaryClip(clip);
                    LogUtil2.log("MapDebug",
                            preference.getKey() + ":" + preference.getSummary());
                    // Returning true consumes the long press, so no further click handling follows
                    // for this row.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
