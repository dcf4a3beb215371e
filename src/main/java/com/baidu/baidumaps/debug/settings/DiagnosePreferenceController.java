/*
 * Binds one entry that opens the diagnose-monitor configuration viewer. On click it looks for
 * diagnosemonitor.xml, first under the SD-card path and then under the output directory (both
 * taken from the system-info singleton). It passes the absolute path of the first file that exists
 * to DiagnoseConfigActivity; if neither exists, it shows a short toast.
 */
package com.baidu.baidumaps.debug.settings;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.baidu.baidumaps.debug.DiagnoseConfigActivity;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;

/**
 * 诊断设置界面.
 */
public class DiagnosePreferenceController extends com.baidu.baidumaps.debug.settings.PreferenceController {

    public DiagnosePreferenceController(PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
    }

    @Override
    public void bindPreferences() {
        Preference diagnoseConfigPref = screen.findPreference("diagnose_config_show");
        diagnoseConfigPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                String sdcardPath = SysOSAPIv2.getInstance().getSdcardPath();
                File configFile = new File(sdcardPath, "diagnosemonitor.xml");
                // When both files exist, the SD-card copy wins and the output directory is never
                // checked.
                if (configFile.exists()) {
                    openConfigActivity(configFile.getAbsolutePath());
                } else {
                    String outPath = SysOSAPIv2.getInstance().getOutputDirPath();
                    File outFile = new File(outPath, "diagnosemonitor.xml");
                    if (outFile.exists()) {
                        openConfigActivity(outFile.getAbsolutePath());
                    } else {
                        Toast.makeText(screen.getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
    }

    private void openConfigActivity(String configPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("config_path", configPath);
        // The target is named explicitly with setClass, so the ACTION_VIEW action does not choose
        // the activity; the path travels in the config_path extra.
        intent.setClass(screen.getContext(), DiagnoseConfigActivity.class);
        screen.getContext().startActivity(intent);
    }
}
