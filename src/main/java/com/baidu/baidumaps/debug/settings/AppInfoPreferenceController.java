/*
 * Fills a debug settings screen with read-only facts about the running app and device, and wires
 * three clickable entries. bindPreferences does all the work in one pass: it sets summaries from
 * the system-info singleton, Build constants, the Wi-Fi connection and two text assets, then
 * attaches click listeners. The screen-recording checkbox stores a 0/1 flag through saveSetting
 * and, when turned on, opens the overlay-permission screen if canDrawOverlays reports it missing.
 * The two copy entries copy the app's data directory or its installed APK into one backup folder
 * on a background thread, then post a toast (and, on success, a file browser) to the main thread
 * through uiHandler.
 */
package com.baidu.baidumaps.debug.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.jetbrains.annotations.NotNull;

public class AppInfoPreferenceController extends PreferenceController {

    /**
     * Kept as a field so the click listener can read the box's checked state.
     */
    private CheckBoxPreference mediaRecordPref;

    /**
     * Bound to the main looper so work posted from the copy threads runs on the UI thread, where
     * toasts need a looper.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    public AppInfoPreferenceController(@NotNull PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
    }

    @Override
    public void bindPreferences() {
        // Without a context nothing is bound. Later code casts this same context to Activity, so
        // the screen must be hosted by an Activity.
        Context context = screen.getContext();
        if (context == null) {
            return;
        }
        //  录屏
        mediaRecordPref = (CheckBoxPreference) screen.findPreference("cbp_media_record");
        mediaRecordPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // A checkbox toggles itself before the click listener runs, so isChecked is the
                // new state: true means the user just turned recording on.
                if (mediaRecordPref.isChecked()) {
                    // The flag is saved before the permission check, so it stays 1 even if the
                    // user never grants the overlay permission.
                    saveSetting((Activity) screen.getContext(), "mediarecord", 1);
                    if (!canDrawOverlays()) {
                        try {
                            Log.e("MediaRecord", "in onPreferenceChange try.......");
                            Activity activity = (Activity) screen.getContext();
                            // The result goes to the hosting activity under request code 100; this
                            // controller does not handle it.
                            int REQUEST_CODE = 100;
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivityForResult(intent, REQUEST_CODE);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Toast.makeText(AppContext.getContext(), "你已经关闭录屏功能", Toast.LENGTH_LONG).show();
                    // Turning recording off stores 0 in the same preferences file used for 1.
                    saveSetting((Activity) screen.getContext(), "mediarecord", 0);
                }
                return true;
            }
        });

        // This and each findPreference below is dereferenced without a null check, so the layout
        // must define every key used here.
        Preference appPk = screen.findPreference("app_package");
        appPk.setSummary(context.getPackageName());

        Preference appVersion = screen.findPreference("app_version");
        // Shown as name-code, e.g. version name 10.5.0 with code 1050 gives "10.5.0-1050".
        appVersion.setSummary(SysOSAPIv2.getInstance().getVersionName()
                + "-" + SysOSAPIv2.getInstance().getVersionCode());

        Preference appChannel = screen.findPreference("app_channel");
        appChannel.setSummary(SysOSAPIv2.getInstance().getChannel());

        Preference appOEMInfo = screen.findPreference("app_oem");
        appOEMInfo.setSummary(SysOSAPIv2.getInstance().getOem());

        Preference appCUID = screen.findPreference("app_cuid");
        appCUID.setSummary(SysOSAPIv2.getInstance().getCuid());

        Preference appOSVersion = screen.findPreference("os_version");
        // Joins the singleton's OS version and the platform release with a pipe.
        appOSVersion.setSummary(SysOSAPIv2.getInstance().getOSVersion() + "|" + Build.VERSION.RELEASE);

        Preference appModelNumber = screen.findPreference("model_number");
        appModelNumber.setSummary(Build.MODEL);

        Preference appSdkVersion = screen.findPreference("sdk_version");
        appSdkVersion.setSummary(Build.VERSION.SDK_INT + "");

        Preference screenParams = screen.findPreference("screen_params");
        // E.g. a 1080 by 1920 screen at 480 dpi shows "1080x1920 density:480".
        screenParams.setSummary(SysOSAPIv2.getInstance().getScreenWidth()
                + "x" + SysOSAPIv2.getInstance().getScreenHeight()
                + " density:" + SysOSAPIv2.getInstance().getDensityDpi());

        Preference net_type = screen.findPreference("net_type");
        net_type.setSummary(SysOSAPIv2.getInstance().getNetType());

        Preference mac = screen.findPreference("mac_address");
        mac.setSummary(SysOSAPIv2.getInstance().getMacAddress());

        // The IP summary is set only when both the Wi-Fi service and its connection info exist;
        // otherwise the layout's default summary stays.
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiMan != null) {
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            if (wifiInf != null) {
                screen.findPreference("ip_address").setSummary(formatIpAddress(wifiInf.getIpAddress()));
            }
        }

        // 获取源码版本信息
        InputStream in = null;
        // source_ver is read as two lines, baseline first and engine second, each with its key=
        // prefix stripped. A one-line file sets only the baseline, and a missing asset or read
        // error is swallowed, leaving both summaries unchanged.
        AssetManager axg = context.getAssets();
        try {
            in = axg.open("source_ver");
            BufferedReader bfr = new BufferedReader(new InputStreamReader(in));
            String baselineInfo = bfr.readLine();
            String engineInfo = bfr.readLine();
            if (baselineInfo != null) {
                screen.findPreference("baseline_revision").setSummary(baselineInfo.replaceAll("baseline_revision=", ""));
            }

            if (engineInfo != null) {
                screen.findPreference("engine_revision").setSummary(engineInfo.replaceAll("engine_revision=", ""));
            }
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                }
            }
        }

        // 获取 Navi 版本号
        try {
            in = axg.open("navi_ver");
            // navi_ver uses the same two-line layout: native library info first, jar info second.
            // The in variable is reused, and the finally block above has already closed the first
            // stream.
            BufferedReader bfr = new BufferedReader(new InputStreamReader(in));
            String naviSoInfo = bfr.readLine();
            String naviJarInfo = bfr.readLine();
            if (naviSoInfo != null) {
                screen.findPreference("navi_so_info").setSummary(naviSoInfo.replaceAll("so_info=", ""));
            }
            if (naviJarInfo != null) {
                screen.findPreference("navi_jar_info").setSummary(naviJarInfo.replaceAll("jar_info=", ""));
            }
        } catch (Exception e3) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                }
            }
        }

        // The summary shows the phone-info string exactly as the singleton builds it.
        screen.findPreference("phone_info_string").setSummary(SysOSAPIv2.getInstance().getPhoneInfoUrl());

        //备份 App 文件
        final File sourceFiles = screen.getContext().getFilesDir().getParentFile();

        //获取 apk 文件路径
        String apkPath = null;
        PackageManager pm = null;
        try {
            // Looks up a fixed package name rather than context.getPackageName(). If that package
            // is not installed, the lookup throws, apkPath stays null, and the copy_apk entry does
            // nothing when clicked.
            pm = screen.getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(
                    "com.baidu.BaiduMap", 0);
            apkPath = info.applicationInfo.publicSourceDir;

        } catch (PackageManager.NameNotFoundException e) {
        }

        File sourceApkFile = null;
        if (apkPath != null) {
            sourceApkFile = new File(apkPath);
        }

        //目标目录
        final File destDir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), "BaiduMap-backup");

        // The backup folder is created when the screen is bound, before any copy is asked for. Any
        // failure here, including from prepareDirectory, is ignored.
        try {
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            FileCopyUtil.prepareDirectory(destDir);
        } catch (Exception e) {
        }

        //复制 App 文件
        Preference copyFiles = screen.findPreference("copy_files");
        copyFiles.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // If the data directory is null, the click does nothing but is still reported as
                // handled.
                if (sourceFiles != null) {
                    Toast.makeText(AppContext.getContext(),
                            "正在拷贝本地存储文件...", Toast.LENGTH_LONG).show();
                    // Copying runs off the UI thread. Only a successful copy posts the completion
                    // toast and opens the file browser.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Copies the whole data directory into destDir under its own name,
                                // e.g. a data folder named com.example.app ends up at
                                // BaiduMap-backup/com.example.app.
                                FileCopyUtil.copyDirectory(sourceFiles, new File(
                                        destDir.getAbsolutePath(),
                                        sourceFiles.getName()));
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AppContext.getContext(),
                                                "拷贝 App 本地文件到"
                                                        + destDir.getAbsolutePath() + "完成", Toast.LENGTH_LONG).show();

                                        openFileBrowser(destDir.getAbsolutePath());
                                    }
                                });
                            } catch (IOException e) {
                                // Only IOException is caught. The failure toast is posted to the
                                // UI thread just like the success path.
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AppContext.getContext(),
                                                "拷贝 App 本地文件失败", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
                return true;
            }
        });

        //复制 apk 文件
        Preference copyAPK = screen.findPreference("copy_apk");
        // A final copy of sourceApkFile, which is reassigned above, so the anonymous listener can
        // capture it.
        final File file = sourceApkFile;
        copyAPK.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (file != null) {
                    Toast.makeText(AppContext.getContext(), "正在拷贝 APK 文件 ...", Toast.LENGTH_LONG).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The APK keeps its file name inside destDir, e.g. base.apk
                                // becomes BaiduMap-backup/base.apk.
                                FileCopyUtil.copyFile(file,
                                        new File(destDir.getAbsolutePath(),
                                                file.getName()));
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AppContext.getContext(),
                                                "拷贝 APK 到" + destDir.getAbsolutePath() + "完成", Toast.LENGTH_LONG).show();

                                        openFileBrowser(destDir.getAbsolutePath());
                                    }
                                });
                            } catch (IOException e) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AppContext.getContext(),
                                                "拷贝 APK 失败", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
                // Returns true whether or not a copy started, so the click always counts as
                // handled.
                return true;
            }
        });
    }

    @TargetApi(23)
    public boolean canDrawOverlays() {
        // From API 25, the answer is the platform check alone.
        if (Build.VERSION.SDK_INT >= 25) {
            if (Settings.canDrawOverlays(AppContext.getContext())) {
                return true;
            } else {
                return false;
            }
        }

        // On API 23 and 24, only devices whose manufacturer string matches are actually checked.
        // Every other case, including any release below 23, returns true, so no permission screen
        // opens; e.g. API 24 from another maker gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                if (Settings.canDrawOverlays(AppContext.getContext())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    public void saveSetting(Context ctx, String key, int value) {
        if (ctx != null) {
            try {
                // Writes to a private preferences file of its own rather than the default one.
                // commit writes synchronously on the calling thread, here the UI thread. A null
                // context skips the write, and any exception is only logged.
                SharedPreferences share = ctx.getSharedPreferences("media_screen_record", Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = share.edit();
                edit.putInt(key, value);
                edit.commit();
            } catch (Exception e) {
                Log.e("MediaRecord", "" + e);
            }
        }
    }

    private String formatIpAddress(int ipAddress) {
        // The int holds the first octet in its lowest byte, so bytes are read from low to high;
        // e.g. 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF keeps the top byte right even when
        // the int is negative and the shift sign-extends.
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    private void openFileBrowser(String path) {
        File file = new File(path);
        // Asks for a content picker pointed at the backup folder that accepts any MIME type.
        Intent it = new Intent(Intent.ACTION_GET_CONTENT);
        it.setDataAndType(Uri.fromFile(file), "*/*");
        screen.getContext().startActivity(it);
    }
}
