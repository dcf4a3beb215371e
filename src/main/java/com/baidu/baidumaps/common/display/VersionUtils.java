/*
 * Reads the installed package's version code and name through the package manager and compares the
 * code with the last version code stored in GlobalConfig to tell a first launch or an upgrade
 * apart from a normal start. Lookup failures are swallowed and give 0 or an empty name.
 */
package com.baidu.baidumaps.common.display;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.common.config.GlobalConfig;

public class VersionUtils {

    /**
     * 当前版本是否升级
     */
    public static boolean isVersionUpgraded() {
        int lastVersionCode = GlobalConfig.getInstance().getLastAppVersionCode();
        int curVersionCode = VersionUtils.getVersionCode();
        // Only a strictly larger current code counts; an equal code is a normal start, and a
        // failed lookup (0) counts only if the stored code is negative.
        if(curVersionCode > lastVersionCode)
            return true;
        return false;
    }

    /**
     * 获取版本号
     * <p>
     * 版本号，整数类型
     */
    public static int getVersionCode() {
        int curVersionCode = 0;
        PackageManager manager = BaiduMapApplication.getInstance().getPackageManager();
        // Any exception from the lookup is swallowed, leaving 0 as the result.
        try {
            PackageInfo info = manager.getPackageInfo(BaiduMapApplication.getInstance().getPackageName(), 0);
            curVersionCode = info.versionCode;
        } catch (Exception e) {
        }

        return curVersionCode;
    }

    /**
     * 判断当前版本是第一次启动，还是从低版本升级过来
     */
    public static boolean isFirstLaunchOrUpgraded() {
        boolean bFirstLaunch = GlobalConfig.getInstance().isAppFirstLaunch();
        // The version comparison runs only when the first-launch flag is false.
        return bFirstLaunch || VersionUtils.isVersionUpgraded();
    }

    public static boolean isForceUpdate() {
        // Always false regardless of version state.
        return false;
    }


    public static String getVersionName() {
        PackageManager manager = BaiduMapApplication.getInstance().getPackageManager();
        String curVersionName = "";
        // On failure the empty default name is returned.
        try {
            PackageInfo info = manager.getPackageInfo(BaiduMapApplication.getInstance().getPackageName(), 0);
            curVersionName = info.versionName;
        } catch (Exception e) {
        }

        return curVersionName;
    }

}
