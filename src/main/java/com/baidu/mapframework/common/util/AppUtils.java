/*
 * Puts app shortcuts on the home screen and reads two device traits. Before API 26, install and
 * removal send legacy launcher broadcasts that carry the same explicit intent to the welcome
 * screen. Before installing, the code asks the default launcher's favorites provider whether a
 * shortcut with the app label already exists; it finds that provider by its declared read or write
 * permission. On launchers that accept pin requests, shortcuts are pinned through
 * ShortcutManagerCompat or ShortcutManager, and the id-based variant skips ids that are already
 * pinned. Two standalone checks read the Flyme display string and the always-finish-activities
 * system setting.
 */
package com.baidu.mapframework.common.util;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.WelcomeScreen;
import com.baidu.mapframework.common.config.UpdateConfig;

import java.util.List;

/**
 * 应用综合帮助类
 */
public class AppUtils {

    /**
     * Actions of the legacy launcher broadcasts sent by installAppShortCut and
     * unInstallAppShortCut.
     */
    static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    static final String EXTRA_SHORTCUT_DUPLICATE = "duplicate";
    public static final String INTENT_KEY_FROM_LAUNCHER = "from_launcher_key";
    static final String PARAMETER_NOTIFY = "notify";
    /**
     * Permission names compared with each launcher provider's readPermission and writePermission
     * to pick the favorites provider authority.
     */
    static final String PERMISSION_READ = "com.android.launcher.permission.READ_SETTINGS";
    static final String PERMISSION_WRITE = "com.android.launcher.permission.WRITE_SETTINGS";
    /**
     * Path segment and query parameter joined into the favorites URI by
     * getLauncherFavoritesContentUri.
     */
    static final String TABLE_FAVORITES = "favorites";

    /**
     * 添加快捷方式到桌面
     */
    public static void installAppShortCut(Context ctx) {
        // Google Play builds, and API 26 or later, return here without adding anything.
        if (UpdateConfig.isGooglePlay(ctx)) {
            return;
        }
        if(Build.VERSION.SDK_INT>=26){
            return;
        }
        Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
        Intent shortcutIntent = getBaiduMapLauncherIntent(ctx);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        String title = null;
        // If the label cannot be read, title stays null and no broadcast is sent.
        try {
            final PackageManager pm = ctx.getPackageManager();
            title = pm.getApplicationLabel(pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) {
        }

        if (title != null) {
            // The lookup matches on title only. When the launcher provider cannot be found or
            // queried it reports false, so the broadcast is still sent and duplicate=false leaves
            // deduplication to the launcher.
            if (!shortcutExists(ctx, title, shortcutIntent)) {
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                shortcut.putExtra(EXTRA_SHORTCUT_DUPLICATE, false);
                // 快捷方式的图标
                Parcelable iconResource = Intent.ShortcutIconResource.fromContext(ctx,
                        R.drawable.ic_launcher);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
                ctx.sendBroadcast(shortcut);
            }
        }
    }

    /**
     * Removal sends the same name and the same welcome-screen intent as installAppShortCut, so the
     * launcher can match the shortcut it added. It has no Play or API level check, and it still
     * broadcasts when the label lookup fails and the name is null.
     */
    public static void unInstallAppShortCut(Context ctx) {
        Intent shortcut = new Intent(ACTION_UNINSTALL_SHORTCUT);
        String title = null;
        try {
            final PackageManager pm = ctx.getPackageManager();
            title = pm.getApplicationLabel(pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) {

        }
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        Intent shortcutIntent = getBaiduMapLauncherIntent(ctx);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        ctx.sendBroadcast(shortcut);
    }

    /**
     * Returns true only when the launcher favorites table has at least one row whose title equals
     * title.
     */
    public static boolean shortcutExists(Context context,
                                         String title, Intent intent) {
        boolean result = false;
        final Uri contentUri = getLauncherFavoritesContentUri(context);
        if (contentUri != null) {
            final ContentResolver cr = context.getContentResolver();
            final Cursor c;
            // Any exception from the query, such as a missing permission on the launcher provider,
            // yields false. The cursor is closed whether or not moveToFirst succeeds.
            try {
                c = cr.query(contentUri, new String[]{ "title",
                                "iconResource" }, "title=?",
                        new String[] { title }, null);
                if (c != null) {
                    try {
                        result = c.moveToFirst();
                    } finally {
                        c.close();
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Takes the first space-separated token of Build.DISPLAY and compares it, lower-cased, with
     * "flyme". For example, "Flyme 6.1.0A" gives true, while "flyme" appearing later in the string
     * gives false.
     */
    public static boolean checkFlymeRom() {
        boolean result;
        String[] buildId = Build.DISPLAY.split(" ");
        if (buildId != null && buildId.length >= 1 && buildId[0].toLowerCase() != null && buildId[0].toLowerCase().equals("flyme")) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 发送快捷方式到桌面
     */
    public static void sendShortcut(Context context, String title, int iconResId, Intent intent, String toast) {
        // Nothing happens when the launcher cannot take pin requests. The toast argument only
        // decides whether a toast is shown.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            if (!TextUtils.isEmpty(toast)) {
                Toast.makeText(context, "成功发送到桌面", Toast.LENGTH_LONG).show();
            }
            // The id is the current time in milliseconds, so each call requests a new shortcut and
            // no earlier pin is treated as the same one.
            ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, Long.toString(System.currentTimeMillis()))
                    .setIcon(IconCompat.createWithResource(BaiduMapApplication.getInstance(), iconResId))
                    .setShortLabel(title)
                    .setIntent(intent)
                    .build();
            ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null);
        }
    }

    /**
     * [发送快捷方式到桌面]<BR>
     *
     * @param shortcutId 设置快捷键的唯一Id值 唯一
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void sendShortcutById(Context context, String title, int iconResId, Intent intent, String tipsMsg, String shortcutId) {
        // Scans the already pinned shortcuts for shortcutId. The pin request and the optional
        // tipsMsg toast happen only when the id is absent and pinning is supported, so a call with
        // an id the user has already pinned does nothing.
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> oldlist = shortcutManager.getPinnedShortcuts();
        boolean iscontain = false;
        for (int i = 0; i < oldlist.size(); i++) {
            ShortcutInfo sc = oldlist.get(i);
            if (sc.getId().equals(shortcutId)) {
                iscontain = true;
                break;
            }
        }
        if (iscontain == false && shortcutManager.isRequestPinShortcutSupported()) {
            if (!TextUtils.isEmpty(tipsMsg)) {
                Toast.makeText(context, tipsMsg, Toast.LENGTH_LONG).show();
            }
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, shortcutId)
                    .setIcon(Icon.createWithResource(BaiduMapApplication.getInstance(), iconResId))
                    .setShortLabel(title)
                    .setIntent(intent)
                    .build();
            shortcutManager.requestPinShortcut(shortcutInfo, null);
        }
    }

    /**
     * Reads the developer option always_finish_activities. Only the value 1 gives true; a missing
     * setting or any other exception gives false.
     */
    public static boolean isAlwaysFinishActivity(Context context) {
        boolean isAlwaysFinishActivity = false;
        int state;

        try {
            if (context == null | context.getContentResolver() == null) {
                return false;
            }
            state = android.provider.Settings.System.getInt(context
                    .getContentResolver(), "always_finish_activities");
            if (state == 1) {
                return true;
            }
        } catch (Exception e) {

        }
        return isAlwaysFinishActivity;
    }

    /**
     * 获取Launcher的ContentProvider的权限
     *
     * @param context
     * @return Launcher的ContentProvider的Authority
     */
    static String getLauncherAuthority(Context context) {
        String authority = null;
        if (context != null) {
            // Resolves the activity answering MAIN with CATEGORY_HOME under MATCH_DEFAULT_ONLY,
            // which is the default launcher. When none is resolved, the authority stays null.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                String defaultHomePkg = info.activityInfo.packageName;
                // 获取通过Category_HOME设置默认的Launcher
                if (defaultHomePkg != null && !defaultHomePkg.equals("")) {
                    try {
                        // 从默认launcher的package查找是否存在ContentProvider
                        PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(defaultHomePkg, PackageManager.GET_PROVIDERS);
                        // 遍历ContentProvider列表，查找是否有ContentProvider声明了读写的权限
                        if (pkgInfo != null) {
                            ProviderInfo[] providers = pkgInfo.providers;
                            if (providers != null) {
                                // The first provider whose readPermission equals PERMISSION_READ,
                                // or whose writePermission equals PERMISSION_WRITE, supplies the
                                // authority. Later providers are not examined, and a launcher with
                                // no such provider yields null.
                                for (ProviderInfo provider : providers) {
                                    if (PERMISSION_READ.equals(provider.readPermission)) {
                                        authority = provider.authority;
                                        break;
                                    } else if (PERMISSION_WRITE.equals(provider.writePermission)) {
                                        authority = provider.authority;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (final PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
        return authority;
    }

    /**
     * 获取Launcher快捷方式表的Uri
     *
     * @return Uri，找不到Launcher的Authority时为null
     */
    static Uri getLauncherFavoritesContentUri(Context context) {
        final String authority = getLauncherAuthority(context);
        return authority == null ? null : Uri.parse("content://"
                + authority + "/" + TABLE_FAVORITES + "?"
                + PARAMETER_NOTIFY + "=true");
    }

    /**
     * Explicit MAIN intent to WelcomeScreen, shared by install and uninstall so both broadcasts
     * name the same target.
     */
    static Intent getBaiduMapLauncherIntent(Context context) {
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK lets the launcher start the activity from outside this app's tasks, and
        // RESET_TASK_IF_NEEDED lets an existing task be reset when it is brought forward.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcutIntent.setComponent(new ComponentName(context, WelcomeScreen.class.getName()));
        return shortcutIntent;
    }
}
