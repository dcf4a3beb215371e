/*
 * Shows entry points for offline maps and offline navigation data together with the storage path.
 * It asks for an app restart when the selected storage's data path differs from the path held by
 * the map view config. onCreate creates the presenter and subscribes to storage update and switch
 * events; onViewCreated binds the path views and builds the restart dialog once. Every resume and
 * every storage event refreshes the storage info and then re-checks the path, which may show the
 * dialog. Confirming the dialog schedules the start service two seconds later and posts an exit
 * event. onDestroy dismisses the dialog and unsubscribes.
 */
package com.baidu.baiduauto.ugc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.BaiduMap.databinding.AutoOfflinePageBinding;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.localmap.AutoLocalMapPage;
import com.baidu.baidumaps.base.localmap.storage.event.StorageSwitchEvent;
import com.baidu.baidumaps.base.localmap.storage.event.StorageUpdateEvent;
import com.baidu.baidumaps.common.event.ExitAppEvent;
import com.baidu.baidumaps.common.app.startup.StartMapService;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidumaps.base.localmap.storage.model.StorageModel;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.util.StorageInformation;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.usage.UsageRecorder;
import com.baidu.platform.comapi.util.BMEventBus;

public class AutoOfflinePage extends BaseMiddlePage implements BMEventBus.OnEvent {
    /**
     * Shared by the data binding (setModel) and the path views bound in onViewCreated. It is
     * created in onCreate, so it exists before any view or bus event needs it.
     */
    private OfflineStoragePathPresenter model;
    /**
     * Set to true by the show listener and never cleared in this class, so checkStoragePath offers
     * the restart at most once per page instance.
     */
    private boolean dialogShown;
    /**
     * Built once; the null check in onViewCreated keeps the same dialog when the view is
     * recreated.
     */
    private BMAlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new OfflineStoragePathPresenter();
        // Subscribes only to the local map module's storage update and switch events, the same two
        // types onEvent filters on.
        BMEventBus.getInstance().regist(this, Module.LOCAL_MAP_MODULE, StorageUpdateEvent.class,
                StorageSwitchEvent.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, so no layout params come from the
        // container.
        AutoOfflinePageBinding binding = DataBindingUtil.inflate(inflater, R.layout.auto_offline_page, null, false);
        binding.setHandler(new ClickHandler());
        binding.setModel(model);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        model.bindViews((TextView) view.findViewById(R.id.tv_storage_path), (Button) view.findViewById(R.id.btn_change_path));
        model.updateStorageInfo();
        if (dialog == null) {
            dialog = createDialog();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    dialogShown = true;
                }
            });
        }
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof StorageUpdateEvent || event instanceof StorageSwitchEvent) {
            // Refreshes the displayed info before the check, so the shown path and the dialog
            // decision come from the same storage state.
            model.updateStorageInfo();
            checkStoragePath();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        model.updateStorageInfo();
        checkStoragePath();
    }

    private BMAlertDialog createDialog() {
        // The builder needs the activity as its context, so this returns null when the page is
        // detached.
        if (getActivity() == null) {
            return null;
        }
        return new BMAlertDialog.Builder(getActivity())
                .setTitle(R.string.auto_path_need_restart_title)
                .setMessage(R.string.auto_path_need_restart_content)
                .setPositiveButton(R.string.auto_path_need_restart_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismisses first, then schedules the relaunch, which also posts the exit
                        // event.
                        scheduleRestart();
                    }
                })
                .setNegativeButton(R.string.auto_path_need_restart_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    private void checkStoragePath() {
        String nativePath = MapViewConfig.getInstance().getAppSdcardPath();
        StorageModel currentSelectedModel = com.baidu.baidumaps.base.localmap.storage.StorageManager.getInstance()
                .getCurrentStorage();
        if (currentSelectedModel != null && !dialogShown) {
            StorageInformation information = currentSelectedModel.getStorageInformation();
            if (information != null) {
                String dataPath = information.getDataPath();
                // Example: the selected storage reports data path A while the config holds B, so
                // they differ and the dialog is shown. A null or empty data path never triggers
                // the dialog.
                if (!TextUtils.isEmpty(dataPath) && !dataPath.equals(nativePath)) {
                    showDialog();
                }
            }
        }
    }

    private void showDialog() {
        // The isShowing check stops a second show when both a resume and a storage event run the
        // check.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void scheduleRestart() {
        if (getActivity() == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent startIntent = new Intent(getActivity(), StartMapService.class);
        // Request code 0 with flags 0, so an existing matching PendingIntent for this service is
        // reused.
        PendingIntent pendingIntent = PendingIntent.getService(getActivity(), 0, startIntent, 0);
        // ELAPSED_REALTIME does not wake the device. The alarm fires 2000 ms after now, for
        // example at 102000 if now is 100000. The exit event is posted right after scheduling, so
        // the restart comes from the alarm rather than from this page.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 2000, pendingIntent);
        BMEventBus.getInstance().post(new ExitAppEvent());
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the page.
        dismissDialog();
        // Stops the bus from delivering storage events to a destroyed page.
        BMEventBus.getInstance().unregist(this);
        super.onDestroy();
    }

    /**
     * Click targets called from the layout through data binding (setHandler in onCreateView).
     */
    public class ClickHandler {
        public void onBackClick(View view) {
            goBack();
        }

        public void onOfflineMapClick(View view) {
            // Nothing opens until a storage path has been selected; until then a toast asks the
            // user to choose one.
            if (!com.baidu.baidumaps.base.localmap.storage.StorageManager.getInstance().isPathSelected()) {
                MToast.show(getContext(), R.string.auto_please_select_path);
            } else {
                ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".offLineMapButton");
                // Navigation needs both external storage enabled and storage permission. Otherwise
                // the first missing condition chooses the toast, and the missing SD card is
                // checked before the permission.
                if (StorageSettings.getInstance().isExternalStorageEnabled()
                        && StorageSettings.getInstance().isHasExternalStoragePermission()) {
                    TaskManagerFactory.getTaskManager().navigateTo(getActivity(), AutoLocalMapPage.class.getName());
                } else if(!StorageSettings.getInstance().isExternalStorageEnabled()){
                    MToast.show(AppContext.getContext(), "未检测到SD卡,无法使用离线地图");
                }else if(!StorageSettings.getInstance().isHasExternalStoragePermission()){
                    MToast.show(AppContext.getContext(), "没有存储空间权限,无法使用离线地图");
                }
                // Recorded whenever a path is selected, even when a toast was shown instead of
                // navigating.
                UsageRecorder.getInstance().addRecord("mainview_menu_local_map");
            }
        }

        public void onOfflineNaviClick(View v) {
            if (!com.baidu.baidumaps.base.localmap.storage.StorageManager.getInstance().isPathSelected()) {
                MToast.show(getContext(), R.string.auto_please_select_path);
            } else {
                ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".offNaviRes");
                // Same checks and order as onOfflineMapClick, but success reports a download
                // action and opens the navigation offline data page.
                if (StorageSettings.getInstance().isExternalStorageEnabled()
                        && StorageSettings.getInstance().isHasExternalStoragePermission()) {
                    NaviManager.getInstance().reportAction(null, null, "download", "map_download");
                    NaviManager.getInstance().openOfflineDataPage((Context) getActivity(), (String) null);
                } else if(!StorageSettings.getInstance().isExternalStorageEnabled()){
                    MToast.show(AppContext.getContext(), "未检测到SD卡,无法使用离线导航资源");
                } else if(!StorageSettings.getInstance().isHasExternalStoragePermission()){
                    MToast.show(AppContext.getContext(), "没有存储空间权限,无法使用离线导航资源");
                }
            }
        }

        public void onPathSettingClick(View v) {
            TaskManagerFactory.getTaskManager().navigateTo(getActivity(), AutoChangeStoragePage.class.getName());
            // Logged after navigation to the storage change page has been requested.
            ControlLogStatistics.getInstance().addLog("map_lite_pcsavepathset_click");
        }
    }
}
