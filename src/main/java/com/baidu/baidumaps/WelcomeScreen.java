/*
 * Startup activity that stores the screen orientation for later activities, gets runtime
 * permissions on Android M and later, then starts the map engine. On older devices it first waits
 * for secondary dex install. A storage permission result is passed on as a sticky
 * StoragePermissionEvent that MapsActivity handles. When the engine succeeds, the activity opens
 * the terms screen if the terms were never shown, or starts MapsActivity with the launch intent,
 * then finishes; on failure it shows an error dialog.
 */
package com.baidu.baidumaps;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

import com.baidu.baiduauto.autosize.AutoSizeManager;
import com.baidu.baiduauto.autosize.callback.AutoSizeCallback;
import com.baidu.baiduauto.guide.AutoTermsActivity;
import com.baidu.baidumaps.base.localmap.storage.LocalMapStorage;
import com.baidu.baidumaps.common.StoragePermissionEvent;
import com.baidu.baidumaps.common.display.PermissionCallback;
import com.baidu.baidumaps.common.display.PermissionDialogs;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

public class WelcomeScreen extends Activity implements AutoSizeCallback {

    public static final int PERMISSION_REQUEST_CODE = 100;

    private static final int EXTRA_REQUEST_CODE = 200;

    public static boolean isActive = false;

    private Intent launchIntent;

    private BMAlertDialog errorDialog;

    /**
     * Handed to PermissionDialogs: a grant leads to engine start, a result carries the storage
     * grant, and a denial does nothing here.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public void onGranted() {
            initAfterMultiDex();
        }

        @Override
        public void onResult(boolean isStroagePermissionGranted) {
            processStoragePermission(isStroagePermissionGranted);
        }

        @Override
        public void onDenied() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isActive is set before super.onCreate runs.
        isActive = true;
        super.onCreate(savedInstanceState);

        SystemAdaptorImpl.setFullScreen(this);

        Configuration mConfiguration = this.getResources().getConfiguration();
        // Any orientation other than landscape, square or undefined included, is stored as
        // portrait. MapsActivity later uses this stored value for all its orientation requests.
        BaiduMapApplication.getProxy().currentOrientation =
                mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        this.setRequestedOrientation(BaiduMapApplication.getProxy().currentOrientation);

        AutoSizeManager.getInstance()
                .setPortrait(mConfiguration.orientation != Configuration.ORIENTATION_LANDSCAPE);

        // On M and later, engine start waits for the permission flow, whose grant callback calls
        // initAfterMultiDex; the shown-dialog flag is reset before the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionDialogs.dialogShown = false;
            PermissionDialogs.requestMissingPermissions(this, permissionCallback);
        } else {
            initAfterMultiDex();
        }
    }

    /**
     * 等待多dex安装完成后再初始化地图引擎
     */
    private void initAfterMultiDex() {
        // Lollipop and later, or a set first-install flag in config, go straight to the engine.
        // Otherwise a background thread waits on the latch so the UI thread is not blocked, then
        // posts engine start back to it. If the wait is interrupted, the exception is logged and
        // the engine is not started from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                || GlobalConfig.getInstance().getDexFirstInstall()) {
            initMapEngine();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil2.log("MultiDex waiting install......");
                    BDMultiDexApplication.multiDexInstalledLatch.await();
                    LogUtil2.log("MultiDex install OK!!");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initMapEngine();
                        }
                    });
                } catch (InterruptedException e) {
                    LogUtil2.log("MultiDex WelcomeScreen Run exception......\n" + e);
                }

            }
        }).start();

    }

    private void processStoragePermission(boolean isStroagePermissionGranted) {
        // Granted loads local map storage; denied records that external storage is unavailable. In
        // both cases the delayed map view init runs and a sticky event is posted, which
        // MapsActivity receives when it registers on resume.
        if (isStroagePermissionGranted) {
            LocalMapStorage.getInstance().load();
        } else {
            StorageSettings.getInstance().setHasExternalStoragePermission(false);
        }

        LogUtil2.e("MapAppBoot", "WelcomeActivity::processStoragePermission post StoragePermissionEvent");
        MapViewFactory.getInstance().initDelayed();
        BMEventBus.getInstance().postSticky(new StoragePermissionEvent());
    }

    private void initMapEngine() {
        MapEngine.getInstance().init(new MapEngine.Callback() {
            @Override
            public void onSuccess() {
                checkServiceTerms();
            }

            @Override
            public void onFailure() {
                showInitError();
            }
        });

        // The primary page is launched right after init is requested, without waiting for either
        // callback.
        SystemAdaptorImpl.launchPrimaryPage();
    }

    private void showInitError() {
        errorDialog = new BMAlertDialog.Builder(this)
                .setMessageGravity(Gravity.CENTER)
                .setMessage("系统异常，地图初始化失败")
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                /**
                                 * 跳转到桌面，让用户恢复
                                 */
                                Intent intent = new Intent("android.intent.action.MAIN", null);
                                intent.addCategory("android.intent.category.HOME");
                                startActivity(intent);
                            }
                        }).show();
        WindowManager.LayoutParams params = errorDialog.getWindow().getAttributes();
        // The dialog is two fifths of the display width; a 1280-pixel display gives 1280 * 2 / 5 =
        // 512.
        params.width = ScreenUtils2.getDisplayWidth(this) * 2 / 5;
        errorDialog.getWindow().setAttributes(params);
    }

    /**
     * 如果已授予存储卡权限，且为7.0及以上，主动重启定位
     */
    private void restartLocationService() {
        // The restart needs Android N or later and a granted storage write permission; otherwise
        // nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isStroagePermissionGranted = (checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (isStroagePermissionGranted){
                LocationManager.getInstance().reStartService();
            }
        }
    }

    private void checkServiceTerms() {
        boolean bTermsShown = GlobalConfig.getInstance().isServiceTermsShwon();
        // Terms already shown go straight to the map; otherwise the terms screen comes first.
        if (bTermsShown) {
            launchMainActivity();
        } else {
            openTermsActivity();
        }
    }

    private void openTermsActivity() {
        // Extras and data of the launch intent are copied, so a URL or widget extra reaches the
        // terms screen; this screen then finishes.
        Intent intent = new Intent();
        Intent old = getIntent();
        intent.setClassName(this, AutoTermsActivity.class.getName());
        if (old != null) {
            if (old.getExtras() != null) {
                intent.putExtras(old.getExtras());
            }
            if (old.getData() != null) {
                intent.setData(old.getData());
            }
        }
        startActivity(intent);
        finish();
    }

    private void launchMainActivity() {
        launchIntent = buildLaunchIntent();
        // A MAIN launch flagged BROUGHT_TO_FRONT means the system brought an existing task
        // forward, so this screen only finishes and leaves the map as it was.
        if (launchIntent.getAction() != null
                && launchIntent.getAction().equals("android.intent.action.MAIN")
                && (launchIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            finish();
            return;
        }
        // Otherwise the copied intent is pointed at MapsActivity. REORDER_TO_FRONT moves an
        // existing instance in the task to the top, where onNewIntent receives the intent.
        launchIntent.setClassName(this, MapsActivity.class.getName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startMainAndFinish();
    }

    private Intent buildLaunchIntent() {
        // A copy is returned, so changes to class and flags never touch this activity's own
        // intent.
        if (getIntent() != null) {
            return new Intent(getIntent());
        } else {
            return new Intent();
        }
    }

    private void startMainAndFinish() {
        // Any exception from startActivity is caught, so finish runs either way.
        try {
            startActivity(launchIntent);
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 1 on M and later, the first-request flag is cleared, location may
        // restart, and permissions are checked again through the callback. Below M, the engine
        // starts and the storage result is passed on. Null or empty arrays count as granted;
        // otherwise only a WRITE_EXTERNAL_STORAGE entry reports. For example, permissions [CAMERA]
        // alone report nothing.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                GlobalConfig.getInstance().setFirstRequestPermision(false);
                restartLocationService();
                PermissionDialogs.checkPermissions(this, permissionCallback);
            } else {
                initAfterMultiDex();
                if (permissions == null || permissions.length == 0 || grantResults == null
                        || grantResults.length == 0) {
                    processStoragePermission(true);
                } else {
                    for (int i = 0; i < permissions.length; i++) {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            processStoragePermission(grantResults[i] == PackageManager.PERMISSION_GRANTED);
                        }
                    }
                }
            }
        } else if (requestCode == 9) {
            // Request code 9 only rechecks permissions, and only on M and later; any other request
            // code is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionDialogs.checkPermissions(this, permissionCallback);
            }
        }
    }

}
