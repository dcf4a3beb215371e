// Stand-in for the engine's device and OS information, read from the Android APIs; the device id is derived locally.
package com.baidu.platform.comapi.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SysOSAPIv2 {
    private static final SysOSAPIv2 INSTANCE = new SysOSAPIv2();
    private static Context context;

    public static SysOSAPIv2 getInstance() {
        return INSTANCE;
    }

    public static void setContext(Application application) {
        context = application;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    /** Screen density bucket: "1" up to mdpi, "2" up to xhdpi, "3" above. */
    public String getResID() {
        int dpi = getDensityDpi();
        return dpi <= DisplayMetrics.DENSITY_MEDIUM ? "1" : dpi <= DisplayMetrics.DENSITY_XHIGH ? "2" : "3";
    }

    public String getPhoneType() {
        return Build.MODEL;
    }

    public String getOem() {
        return Build.MANUFACTURER;
    }

    public String getOSVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getCPUProcessor() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** OpenGL ES version the device declares, e.g. "3.0". */
    public String getGLVersion() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? "" : am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    /** Needs a GL context, which the plain map view does not have. */
    public String getGLRenderer() {
        return "";
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The "channel" meta-data of the application, "" without one. */
    public String getChannel() {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object channel = ai.metaData == null ? null : ai.metaData.get("channel");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** "wifi", "mobile" or "" without a connection. */
    public String getNetType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** Apps cannot read the hardware address; Android reports this fixed value instead. */
    public String getMacAddress() {
        return "02:00:00:00:00:00";
    }

    public String getSecureMacString() {
        return getMacAddress();
    }

    /** SHA-1 of the Android id and the package name, upper-case hex. */
    public String getCuid() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId) + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** The account's device-bound id, kept for the requests that carry it. */
    public void updateBduid(String bduid) {
    }

    public void setZid(String zid) {
    }

    /** The app's cache directory. */
    public String getOutputCache() {
        return context.getCacheDir().getAbsolutePath();
    }

    /** The app's directory on external storage (its files directory when there is none). */
    public String getSdcardPath() {
        java.io.File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** The app's files directory, where the engine keeps its output. */
    public String getOutputDirPath() {
        return context.getFilesDir().getAbsolutePath();
    }

    /** Device parameters appended to request URLs. */
    public String getPhoneInfoUrl() {
        return "&os=android" + getOSVersion() + "&sv=" + getVersionName() + "&mb=" + getPhoneType()
                + "&cuid=" + getCuid() + "&net=" + getNetType() + "&screen=" + getScreenWidth() + ","
                + getScreenHeight() + "&dpi=" + getDensityDpi();
    }

    /** The device parameters of getPhoneInfoUrl as a bundle; the flag (url-encoding) is not used. */
    public android.os.Bundle getNativePhoneInfoBundle(boolean encode) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("os", "android" + getOSVersion());
        bundle.putString("sv", getVersionName());
        bundle.putString("mb", getPhoneType());
        bundle.putString("cuid", getCuid());
        bundle.putString("net", String.valueOf(getNetType()));
        bundle.putString("screen", getScreenWidth() + "," + getScreenHeight());
        bundle.putString("dpi", String.valueOf(getDensityDpi()));
        return bundle;
    }

    /** Encodes text for a request parameter: Base64 (URL-safe) of its UTF-8 bytes; the scheme name is not used. */
    public String enCrypt(String text, String scheme) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
