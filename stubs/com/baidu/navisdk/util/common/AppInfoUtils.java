// Stand-in for the navigation engine's app information: the version name from the package manager.
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.platform.comapi.AppContext;

public class AppInfoUtils {
    public static String getVersionName() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
