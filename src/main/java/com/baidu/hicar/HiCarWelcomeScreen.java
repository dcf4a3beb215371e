/*
 * Entry activity for HiCar launches. It reads HiCar mode from the isHiCarMode extra or the
 * hdhicarmap data host, hands the value to RouteGuideController and HiCarBaseConfig, sets up
 * location, and then asks for missing runtime permissions. permissionCallback resumes the chain
 * once permissions are settled: continueStartup waits for MultiDex where needed, runLaunchFlow
 * does first-launch and shader-cache housekeeping, and openNextScreen forwards to
 * HiCarTermsActivity or HiCarMapsActivity before finishing. The consent dialogs built by
 * showPresetDialog and showServicePolicyDialog either rerun location setup and the permission
 * request or end the activity.
 */
package com.baidu.hicar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BDMultiDexApplication;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.StoragePermissionEvent;
import com.baidu.baidumaps.common.launch.LaunchState;
import com.baidu.baidumaps.common.display.PermissionCallback;
import com.baidu.baidumaps.common.display.PermissionDialogs;
import com.baidu.hicar.guide.HiCarTermsActivity;
import com.baidu.hicar.util.HiCarBMAlertMIITDialog;
import com.baidu.location.f_2;
import com.baidu.mapframework.common.location.setting.LocationServiceChecker;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.AppUtils;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ScheduleTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.sandbox.SandboxInitializer;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.platform.comapi.map.MapRenderer;
import com.baidu.platform.comapi.util.AppLog;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.HiCarBaseConfig;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.lang.reflect.Field;

public class HiCarWelcomeScreen extends Activity {
    public final static int MSG_EXIT = 100;
    /**
     * 外部以该 host 打开时进入 HiCar 模式
     */
    private static final String HICAR_MAP_HOST = "hdhicarmap";

    private static final int LAUNCH_DELAY_MS = 3000;

    /**
     * Set only after startActivity(targetIntent) returns without throwing; launchTargetOnce checks
     * it, so once it is true later calls neither start nor finish anything.
     */
    private boolean activityLaunched = false;
    /**
     * Read by handleResume, which calls launchTargetOnce when this is true and then clears it
     * either way.
     */
    private boolean launchPending = false;

    /**
     * Wall-clock time of the last acceptance-tip toast; the preset dialog's OK handler uses it to
     * show the tip at most once per 2000 ms.
     */
    private long lastToastTime = 0;

    /**预设制弹窗*/
    private HiCarBMAlertMIITDialog presetDialog = null;
    /**服务条款弹窗*/
    private HiCarBMAlertMIITDialog servicePolicyDialog = null;
    /**隐私政策地址*/
    private static String PRIVACY_POLICY_URL = "https://maps.example/zt/client/privacycatalog/index.html";

    /**是否已同意服务条款，默认同意*/
    private boolean isAccepted = true;

    private static final String launchMode = "launch";

    /**
     * Static, so it is shared by every instance of this activity; handleResume sets it true and
     * onStop sets it false.
     */
    private static boolean isForeground = true;

    /**
     * Public and static; onCreate sets it true at its start, before super.onCreate runs.
     */
    public static boolean FLAG_INIT = false;

    /**
     * Set true by runLaunchFlow, and only on its first-launch branch.
     */
    public static boolean isFirstLanuch = false;

    /**
     * 目标导流Intent
     */
    private Intent targetIntent;

    /**
     * Passed to both requestMissingPermissions and checkPermissions, so whichever check reports
     * last drives startup: a grant continues it, a storage result goes to handleStoragePermission,
     * and a denial takes the resume path.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            HiCarWelcomeScreen.this.continueStartup();
        }

        @Override
        public void onResult(boolean hasPermission) {
            HiCarWelcomeScreen.this.handleStoragePermission(hasPermission);
        }

        @Override
        public void onDenied() {
            HiCarWelcomeScreen.this.handleResume();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null intent leaves HiCarBaseConfig's mode as it was; otherwise the intent decides the
        // mode and is logged for diagnostics.
        if (getIntent() != null) {
            Log.e("hicar_debug", "hicar intent: " + getIntent());
            Log.e("hicar_debug", "hicar intent data: " + getIntent().getData());
            Log.e("hicar_debug", "hicar intent hasExtra: " + getIntent().hasExtra("isHiCarMode"));
            Log.e("hicar_debug", "hicar intent getBooleanExtra isHiCarMode : " + getIntent().getBooleanExtra("isHiCarMode", false));
            // The extra defaults to false, and the host check below can only turn the mode on. For
            // example, a data URI whose host is hdhicarmap, sent with no extra, gives true.
            boolean isHiCarMode = getIntent().getBooleanExtra("isHiCarMode", false);
            if (getIntent().getData() != null && HICAR_MAP_HOST.equals(getIntent().getData().getHost())) {
                isHiCarMode = true;
            }
            // Both the navigation controller flag and the shared config take the same value here,
            // so they start out in agreement.
            RouteGuideController.isHiCarMode = isHiCarMode;
            HiCarBaseConfig.getInstance().setHiCarMode(isHiCarMode);
            Log.e("hicar_debug", "hicar intent ishicarmode: " + HiCarBaseConfig.getInstance().isHiCarMode());
            // displayId defaults to 0; on API 17+ the matching Display's size is only logged, and
            // an unknown id yields null and is skipped.
            int displayId = getIntent().getIntExtra("displayId", 0);
            if (Build.VERSION.SDK_INT >= 17) {
                DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
                Display display = dm.getDisplay(displayId);
                if (display != null) {
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    display.getMetrics(displayMetrics);
                    Log.e("hicar_debug", "hicar hight: " + displayMetrics.heightPixels);
                    Log.e("hicar_debug", "hicar width: " + displayMetrics.widthPixels);
                }
            }
        }
        Log.e("hicar_mode", "HiCarBaseConfig.getInstance().isHiCarMode == " + HiCarBaseConfig.getInstance().isHiCarMode());
        // Activity.setShowWhenLocked exists from API 27; older versions set the window flag to
        // show this screen over the lock screen.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
        } else {
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        FLAG_INIT = true;
        super.onCreate(savedInstanceState);
        // Reports creation to the application proxy; onDestroy makes the matching
        // onActivityDestroyed call.
        BaiduMapApplication.getProxy().onActivityCreated(this, savedInstanceState);
        PerformanceMonitor.getInstance().addStartTime("LaunchTime_Welcome", SystemClock.elapsedRealtime());
        GlobalConfig.getInstance().isAppFirstLaunch();
        // Location setup runs before the permission request; the preset dialog's OK handler
        // repeats this same pair in the same order.
        setupLocationModule();
        requestStoragePermission();
    }

    /**
     * 弹预设制隐私弹窗
     */
    public void showPresetDialog() {
        // Any earlier dialog is dismissed only while its owner activity is still alive, then
        // dropped so that a fresh one replaces it.
        if (presetDialog != null) {
            if (presetDialog.getOwnerActivity() != null && !presetDialog.getOwnerActivity().isFinishing()) {
                presetDialog.dismiss();
            }
            presetDialog = null;
        }
        // Nothing is built while the activity is finishing, and presetDialog then stays null.
        if (!this.isFinishing()) {
            /**展示弹窗布局*/
            View layout = View.inflate(this, R.layout.hicar_flow_alert, null);
            /**同意勾选框*/
            final ImageView chbox = (ImageView) layout.findViewById(R.id.flow_hint_is_accept);
            // The checkbox image mirrors isAccepted; each tap flips the flag and the selected
            // state together.
            chbox.setSelected(isAccepted);
            /**点击选择*/
            chbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAccepted = !isAccepted;
                    chbox.setSelected(isAccepted);
                }
            });

            /**点击服务条款*/
            TextView mServiceTv = (TextView) layout.findViewById(R.id.flow_service_item);
            // setFlags replaces all paint flags with the underline flag alone.
            mServiceTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mServiceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showServicePolicyDialog();
                }
            });

            /**点击隐私政策*/
            TextView mPrivacyTv = (TextView) layout.findViewById(R.id.flow_privacy_policy);
            mPrivacyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mPrivacyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the policy address with ACTION_VIEW and leaves the choice of handler
                    // to the system.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri contentUrl = Uri.parse(PRIVACY_POLICY_URL);
                    intent.setData(contentUrl);
                    startActivity(intent);
                }
            });

            /**确定按钮*/
            DialogInterface.OnClickListener okButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                    // Without acceptance the tip toast is throttled. With the last toast at 1000
                    // ms, a tap at 2500 shows nothing and a tap at 3100 shows it again.
                    if (!isAccepted) {
                        if (System.currentTimeMillis() - lastToastTime > 2000) {
                            Toast.makeText(HiCarWelcomeScreen.this, R.string.flow_accept_tip, Toast.LENGTH_SHORT).show();
                            lastToastTime = System.currentTimeMillis();
                        }
                    } else {
                        // Accepting clears the first-launch flag before location setup and the
                        // permission request restart the startup chain.
                        GlobalConfig.getInstance().setAppFirstLaunch(false);
                        if (presetDialog != null) {
                            presetDialog.dismiss();
                        }
                        setupLocationModule();
                        requestStoragePermission();
                    }
                    // Uses reflection to write isAccepted into the mShowing field declared by the
                    // dialog's superclass; any exception, such as a missing field, is printed and
                    // ignored.
                    try { // 控制dialog 开关
                        if (presetDialog != null) {
                            Field field = presetDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            field.set(presetDialog, isAccepted);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            /**取消、退出按钮*/
            DialogInterface.OnClickListener cancelButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Exit dismisses the dialog and finishes the activity, so the startup chain
                    // stops here.
                    if (presetDialog != null) {
                        presetDialog.dismiss();
                    }
                    HiCarWelcomeScreen.this.finish();
                }
            };

            /**设置弹窗提示参数*/
            HiCarBMAlertMIITDialog.Builder preDlgBuilder = new HiCarBMAlertMIITDialog.Builder(this);
            preDlgBuilder.setCustomView(layout);
            preDlgBuilder.setTitle(R.string.flow_hint_title);
            preDlgBuilder.setPositiveButton(R.string.flow_hint_sure, okButtonListener);
            preDlgBuilder.setNegativeButton(R.string.flow_hint_exit, cancelButtonListener);

            presetDialog = preDlgBuilder.create();
            presetDialog.show();
        }
    }

    /**
     * 设置Location模块
     */
    private void setupLocationModule() {
        // The sandbox is initialised with the application instance before any location call below.
        SandboxInitializer.init(BaiduMapApplication.getInstance());

        // The f_2 service is started only when the location service check passes and push
        // receiving is enabled, and stopped otherwise; LocationManager.startLoc is called in both
        // cases.
        if (LocationServiceChecker.isLocationServiceAllowed(this) && GlobalConfig.getInstance().isReceivePush()) {
            startLocationService();
        } else {
            stopLocationService();
        }

        // 开始定位
        LocationManager.getInstance().startLoc();
    }

    /**
     * 启动定位Service
     */
    private void startLocationService() {
        // The start is deferred through ConcurrentManager on the location module rather than run
        // inline. The task uses the application context, so it holds no reference to this
        // activity.
        ConcurrentManager.scheduleTask(
                Module.LOCATION_MODULE, new ScheduleTask(3000) {

                    @Override
                    public void run() {

                        Context context =
                                BaiduMapApplication.getInstance().getApplicationContext();
                        Intent mIntent = new Intent(context, f_2.class);
                        context.startService(mIntent);
                    }

                }, ScheduleConfig.forSetupData());
    }

    /**
     * 停止定位Service
     */
    private void stopLocationService() {
        // Mirrors startLocationService, calling stopService on the same f_2 intent target.
        ConcurrentManager.scheduleTask(
                Module.LOCATION_MODULE, new ScheduleTask(3000) {

                    @Override
                    public void run() {

                        Context context =
                                BaiduMapApplication.getInstance().getApplicationContext();
                        Intent mIntent = new Intent(context, f_2.class);
                        context.stopService(mIntent);
                    }

                }, ScheduleConfig.forSetupData());
    }

    /**
     * 弹服务条款
     **/
    public void showServicePolicyDialog() {
        // Same replace-then-rebuild pattern as showPresetDialog, applied to the terms dialog.
        if (servicePolicyDialog != null) {
            if (servicePolicyDialog.getOwnerActivity() != null && !servicePolicyDialog.getOwnerActivity().isFinishing()) {
                servicePolicyDialog.dismiss();
            }
            servicePolicyDialog = null;
        }
        if (!this.isFinishing()) {
            // Accept only dismisses this dialog; it leaves isAccepted unchanged.
            DialogInterface.OnClickListener okButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    if (null != servicePolicyDialog) {
                        servicePolicyDialog.dismiss();
                    }
                }
            };

            // Reject dismisses the dialog and finishes the activity, the same exit as the preset
            // dialog's cancel button.
            DialogInterface.OnClickListener cancelButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    if (null != servicePolicyDialog) {
                        servicePolicyDialog.dismiss();
                    }
                    HiCarWelcomeScreen.this.finish();
                }
            };

            /**设置弹窗提示参数*/
            HiCarBMAlertMIITDialog.Builder alertDlg = new HiCarBMAlertMIITDialog.Builder(this);
            alertDlg.setMessage(R.string.service_items_detail);
            alertDlg.setTitle(R.string.service_items);
            alertDlg.setPositiveButton(R.string.accept, okButtonListener);
            alertDlg.setNegativeButton(R.string.reject, cancelButtonListener);
            servicePolicyDialog = alertDlg.create();
            servicePolicyDialog.show();
        }
    }


    /**
     * Before API 23 permissions are granted at install time, so startup continues at once. From
     * API 23 the dialogShown flag is reset first, and permissionCallback decides the next step.
     */
    private void requestStoragePermission() {
        // 安卓6.0以下为默认取得全部权限
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionDialogs.dialogShown = false;
            PermissionDialogs.requestMissingPermissions(this, permissionCallback);
        } else {
            continueStartup();
        }
    }

    /**
     * 权限请求完成后继续启动流程
     */
    private void continueStartup() {
        waitForMultiDexThenStart();
    }

    /**
     * Only request codes 1 and 9 are handled; any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 根据requestCode和grantResult处理权限申请结果
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Code 1 records that the first permission request is done, restarts location if
                // storage is allowed, and then checks again for permissions that are still
                // missing.
                GlobalConfig.getInstance().setFirstRequestPermision(false);
                restartLocationService(); // 重启定位
                PermissionDialogs.checkPermissions(this, permissionCallback); // 检测是否还有未决权限
            } else {
                // 权限申请完成，继续启动流程
                continueStartup();
                // Null or empty arrays count as a storage grant. Otherwise only
                // WRITE_EXTERNAL_STORAGE entries are reported, so results that omit it never call
                // handleStoragePermission.
                if (permissions == null || permissions.length == 0 ||
                        grantResults == null || grantResults.length == 0) {
                    // 无权限结果时，默认权限存在
                    handleStoragePermission(true);
                } else {
                    for (int i = 0; i < permissions.length; i++) {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            handleStoragePermission(grantResults[i] == PackageManager.PERMISSION_GRANTED);
                        }
                    }
                }
            }
        } else if (requestCode == 9) {
            // Code 9 only checks again and does not restart location.
            if (Build.VERSION.SDK_INT >= 23) {
                PermissionDialogs.checkPermissions(this, permissionCallback); // 检测是否还有未决权限
            }
        }
    }

    /**
     * 处理存储权限结果
     *
     * @param hasPermission 是否有权限
     */
    private void handleStoragePermission(boolean hasPermission) {
        // With permission, storage settings are re-read from the application context; without it,
        // only the external-storage flag is cleared.
        if (hasPermission) {
            StorageSettings.getInstance().reInitialize(getApplicationContext());
        } else {
            StorageSettings.getInstance().setHasExternalStoragePermission(false);
        }
        AppLog.e("MapAppBoot", "WelcomeActivity::processStoragePermission post StoragePermissionEvent");

        // Either outcome runs the delayed map view init and posts a StoragePermissionEvent through
        // postSticky.
        MapViewFactory.getInstance().initDelayed();
        BMEventBus.getInstance().postSticky(new StoragePermissionEvent());
    }

    /**
     * 有存储权限时重启定位service
     */
    private void restartLocationService() {
        // This check runs only on API 24 and above; on lower versions nothing is restarted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean hasStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED;
            if (hasStoragePermission) {
                LocationManager.getInstance().reStartService();
            }
        }
    }

    private boolean isFeatureEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        handleResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * resume 状态下的统一处理
     */
    private void handleResume() {
        // Also called from permissionCallback.onDenied, so a denial follows the same path as
        // coming back to the foreground.
        isForeground = true;
        // 启动外部目标导流
        if (launchPending) {
            launchTargetOnce();
        }
        launchPending = false;
    }

    /**
     * 等待MultiDex提取完成后再进行主流程
     */
    private void waitForMultiDexThenStart() {
        // Below API 21, before the dex-first-install flag is set, a background thread waits on
        // multiDexInstalledLatch and then posts startMainFlow to the UI thread. Otherwise the main
        // flow starts at once. If the wait is interrupted, startMainFlow never runs.
        if (Build.VERSION.SDK_INT < 21 && !GlobalConfig.getInstance().getDexFirstInstall()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        AppLog.log("MultiDex waiting install......");
                        BDMultiDexApplication.multiDexInstalledLatch.await();
                        AppLog.log("MultiDex install OK!!");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                startMainFlow();
                            }
                        });
                    } catch (InterruptedException ie) {
                        AppLog.log("MultiDex WelcomeScreen Run exception......\n" + ie);
                    }
                }
            }).start();
        } else {
            startMainFlow();
        }
    }

    /**
     * 主流程启动入口
     */
    private void startMainFlow() {
        runLaunchFlow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    private void openNextScreen() {
        // Goes to the map screen only if the terms screen has already been shown; otherwise
        // HiCarTermsActivity comes first.
        boolean bTermsShown = GlobalConfig.getInstance().isServiceTermsShwon();
        if (bTermsShown) {
            openMapScreen();
        } else {
            openTermsScreen();
        }
    }

    private void openTermsScreen() {
        // Copies extras and data from the launch intent, so the terms screen gets the same
        // isHiCarMode, displayId and URI, then finishes this activity.
        Intent intent = new Intent();
        Intent old = getIntent();
        intent.setClassName(this, HiCarTermsActivity.class.getName());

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

    private void openMapScreen() {
        targetIntent = createLaunchIntent();
        // An ACTION_MAIN intent that carries FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task
        // was brought forward, so this screen finishes without starting the map. A VIEW intent
        // with hdhicarmap data gives false.
        boolean bFromLauncher = targetIntent.getAction() != null
                && targetIntent.getAction().equals(Intent.ACTION_MAIN)
                && (targetIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) ==
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;

        if (bFromLauncher) {
            finish();
        } else {
            // The copied intent keeps its action, data and extras but now targets
            // HiCarMapsActivity; REORDER_TO_FRONT brings an existing instance forward instead of
            // stacking a new one.
            targetIntent.setClassName(this, HiCarMapsActivity.class.getName());
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            launchTargetOnce();
        }
    }

    private Intent createLaunchIntent() {
        // Copying keeps the class name and flags set later from changing this activity's own
        // intent.
        return getIntent() != null ? new Intent(getIntent()) : new Intent();
    }

    private void launchTargetOnce() {
        // Exceptions from startActivity are swallowed and activityLaunched stays false, but the
        // activity still finishes.
        if (!activityLaunched) {
            try {
                startActivity(targetIntent);
                activityLaunched = true;
            } catch (Exception e) {
                // ignored
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void runLaunchFlow() {
        // Reads the first-launch flag before anything below changes it.
        boolean bFirstLaunch = GlobalConfig.getInstance().isAppFirstLaunch();
        // An empty injectErrorMessage marks dex installation as done, which lets later starts skip
        // the MultiDex wait.
        if (TextUtils.isEmpty(BDMultiDexApplication.injectErrorMessage)) {
            GlobalConfig.getInstance().setDexFirstInstall(true);
        }

        if (!bFirstLaunch) {
            // On later launches the cache is cleared if LaunchState asks for it or if no clear has
            // been recorded; clearShaderCache records one, so the second case happens only once.
            if (LaunchState.shouldClearShaderCache() || !GlobalConfig.getInstance().getShaderCacheClearFlag()) {
                // 需要时清空 Shader Cache
                clearShaderCache();
            }

            if (LaunchState.shouldClearShaderCache()) {
                openNextScreen();
            } else {
                openNextScreen();
            }
        } else {
            // On first launch the flag is cleared and the cache is always cleared, and the
            // shortcut is installed after navigation has already started.
            GlobalConfig.getInstance().setAppFirstLaunch(false);
            clearShaderCache();
            isFirstLanuch = true;
            openNextScreen();
            AppUtils.installAppShortCut(HiCarWelcomeScreen.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaiduMapApplication.getProxy().onActivityDestroyed(this);
    }

    /**
     * 清空shadercache目录
     */
    private void clearShaderCache() {
        // Clears the cache under the output directory path with a trailing slash appended, then
        // records that a clear has happened.
        MapRenderer.clearShaderCache(SysOSAPIv2.getInstance().getOutputDirPath() + "/");
        GlobalConfig.getInstance().setShaderCacheClearFlag(true);
    }
}
