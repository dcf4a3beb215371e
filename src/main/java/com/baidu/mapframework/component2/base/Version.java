/*
 * Tracks the app's version across launches in a preferences file and compares dotted version
 * strings. updateVersionState reads the installed version code and name from PackageManager and
 * compares them with the stored pair. It then stores the current pair, so the next call compares
 * against it.
 */
package com.baidu.mapframework.component2.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.baidumaps.common.exception.ExceptionReporter;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.LogUtil;

import org.jetbrains.annotations.Nullable;

public class Version {
    private static final String TAG = Version.class.getName();
    private static final String PREFS_FILE = "com_platform_map_version";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_VERSION_NAME = "version_name";

    public enum VersionState{
        UP,DOWN,SAME
    }

    private final Preferences prefs;

    public Version(Context context) {
        prefs = Preferences.build(context, PREFS_FILE);
    }

    /**
     * A changed name always counts as UP, even if the code went down; only when the names are
     * equal does the code decide. Before anything is stored, the defaults are code 0 and an empty
     * name.
     */
    public VersionState updateVersionState() {
        VersionState ret = VersionState.SAME;
        Pair<Integer, String> currentVersion = getCurrentVersion();
        int currentCode = currentVersion.first;
        String currentName = currentVersion.second;

        int lastCode = prefs.getInt(KEY_VERSION_CODE, 0);
        String lastName = prefs.getString(KEY_VERSION_NAME, "");


        if(!TextUtils.equals(currentName, lastName)) {
            ret = VersionState.UP;
        } else if (currentCode == lastCode) {
            ret = VersionState.SAME;
        } else if (currentCode > lastCode) {
            ret = VersionState.UP;
        } else if (currentCode < lastCode) {
            ret = VersionState.DOWN;
        }

        // Saving after the comparison makes the result describe the change since the previous
        // call, not since install.
        prefs.putInt(KEY_VERSION_CODE, currentCode);
        prefs.putString(KEY_VERSION_NAME, currentName);

        LogUtil.debug(TAG, "getVersionStateAndUpdate " + ret + " " + currentCode + " " + currentName + " " + lastCode + " " + lastName);

        return ret;
    }

    /**
     * Returns a negative, zero or positive value, like compareTo, comparing numeric segments left
     * to right. For example, "1.10" vs "1.9" gives 10-9=1. If all shared segments match, the
     * string with more segments wins: "1.2" vs "1.2.0" gives -1. An empty or null input returns 1,
     * and so does a non-numeric segment reached in the loop.
     */
    public static int compareVersions(@Nullable String v1, @Nullable String v2) {
        LogUtil.debug(TAG, "compare " + v1 + " " + v2);
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            LogUtil.error(TAG, "compare input is null" + v1 + " " + v2);
            return 1;
        }

        String[] v1s = v1.split("\\.");
        String[] v2s = v2.split("\\.");
        int len = Math.min(v1s.length, v2s.length);
        for (int i = 0; i < len; i++) {
            try {
                int ret = Integer.parseInt(v1s[i]) - Integer.parseInt(v2s[i]);
                if (ret != 0) {
                    return ret;
                }
            } catch (NumberFormatException e) {
                // a non-numeric segment counts as greater
                return 1;
            }
        }
        if (v1s.length < v2s.length) {
            return -1;
        } else if (v1s.length > v2s.length) {
            return 1;
        }
        return 0;
    }

    /**
     * If the package lookup throws, it reports the exception and falls back to code 0 and name
     * "0.0.0".
     */
    public static Pair<Integer, String> getCurrentVersion() {
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(AppContext.getContext().getPackageName(), 0);
            return new Pair<>(info.versionCode, info.versionName);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return new Pair<Integer, String>(0, "0.0.0");
        }
    }

}
