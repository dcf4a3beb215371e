/*
 * Offline city maps are started, resumed, paused, updated and deleted through LocalMapManager by
 * this process-wide singleton, which adds free-space checks, statistics logging and network
 * confirmation. Each *WithConfirm method passes OK and Cancel actions to showNetworkConfirm.
 * Depending on the active network, hotspot state and free-flow status, that method runs the OK
 * action at once, shows a confirm dialog, or only toasts that there is no network, and the action
 * reports to an OfflineCallback. Static flags hold the user's answers and are read by
 * refreshDownloadState. On a background task it pauses or resumes queued downloads, starts auto
 * download and update, then notifies the observable.
 */
package com.baidu.baidumaps.base.localmap;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.baidumaps.common.service.CommonServiceManager;
import com.baidu.baidumaps.common.offlinemap.DownloadPrefs;
import com.baidu.baidumaps.common.offlinemap.PostponeEvent;
import com.baidu.baidumaps.foundation.localmap.LocalMapResourceFilter;
import com.baidu.baidumaps.foundation.localmap.R;
import com.baidu.baidumaps.userinfo.FreeFlowManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.config.ShareConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.LocalMapListener;
import com.baidu.platform.comapi.map.LocalMapManager;
import com.baidu.platform.comapi.map.LocalMapResource;
import com.baidu.platform.comapi.map.LocalMapUtil;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflineMapManager {
    /**
     * Passed as the which argument when the free-flow path runs the OK action without a dialog.
     * The start and resume confirm flows compare against it to skip their added-to-downloads
     * toast.
     */
    public static final int FREE_FLOW_CODE = 1010;
    /**
     * Lazy holder idiom: INSTANCE is created when getInstance first loads this class, and class
     * loading makes it a single instance.
     */
    private static final class InstanceHolder {
        private static final OfflineMapManager INSTANCE = new OfflineMapManager();
    }
    /**
     * Static and shared by every caller. It becomes true once the user accepts mobile-data
     * downloading or free flow is active, and refreshDownloadState pauses type-1 tasks off Wi-Fi
     * while it is false.
     */
    public static boolean mobileConfirmed = false;
    /**
     * Set when the user accepts the hotspot dialog. While it is false and the hotspot state is
     * non-zero, refreshDownloadState pauses type-1 tasks instead of resuming.
     */
    public static boolean hotSpotConfirmed = false;
    /**
     * Cleared by every manual or automatic update call, even one later refused for lack of space.
     */
    public static boolean autoUpdateAllowed = true;
    /**
     * Once set, it stays true for the life of the process, so the Wi-Fi road-network auto download
     * runs at most once per process.
     */
    public static boolean autoDownloadTriggered = false; // 是否已触发自动下载

    public static OfflineMapManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public LocalMapResource getCityResource(int cityId) {
        return LocalMapManager.getInstance().getCityById(cityId);
    }

    /**
     * Returns false without calling LocalMapManager when the free-space check fails, so callers
     * cannot tell low space from a refused start.
     */
    public boolean startDownload(int cityId) {
        if(!LocalMapUtil.checkSdCardFreeSpace()){
            return false;
        }
        return LocalMapManager.getInstance().start(cityId);
    }

    /**
     * callBack is dereferenced without a null check, so callers must pass one. On OK, the
     * tip-accept event and onResult are reported even when the start fails. Only a successful
     * start logs the user download, and it shows the toast unless which is FREE_FLOW_CODE.
     */
    public void startDownloadWithConfirm(final int cityid,final String from, final OfflineCallback callBack) {
        showNetworkConfirm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean result = false;
                if (startDownload(cityid)) {
                    result = true;
                    // On the free-flow path activateFreeFlow has already shown its own tip, so the
                    // toast is skipped there.
                    if(FREE_FLOW_CODE != which){
                        MToast.show("已添加到下载任务");
                    }
                    OfflineMapLogger.logUserDownload(cityid + "",from);
                }
                OfflineMapLogger.logTipOk(from);
                callBack.onResult(result);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OfflineMapLogger.logTipCancel(from);
                callBack.onCancel(which);
            }
        });
    }

    public boolean resumeDownload(int cityId) {
        if(!LocalMapUtil.checkSdCardFreeSpace()){
            return false;
        }
        return LocalMapManager.getInstance().resume(cityId);
    }

    /**
     * Same flow as startDownloadWithConfirm, but it resumes a paused city instead of starting one.
     */
    public void resumeWithConfirm(final int cityId,final String from, final OfflineCallback callBack) {
        showNetworkConfirm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean result = false;
                if (resumeDownload(cityId)) {
                    result = true;
                    if(FREE_FLOW_CODE != which){
                        MToast.show("已添加到下载任务");
                    }
                    OfflineMapLogger.logUserDownload(cityId + "",from);
                }
                OfflineMapLogger.logTipOk(from);
                callBack.onResult(result);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OfflineMapLogger.logTipCancel(from);
                callBack.onCancel(which);
            }
        });
    }

    /**
     * Shared free-space gate for bulk resumes. The type value is passed unchanged to
     * LocalMapManager.resumeAll.
     */
    private boolean resumeAllByType(int type) {
        if(!LocalMapUtil.checkSdCardFreeSpace()){
            return false;
        }
        return LocalMapManager.getInstance().resumeAll(type);
    }

    /**
     * Unlike the single-city flows, onResult gets the bulk result before the tip-accept event is
     * logged, and no toast or user-download event is written.
     */
    public void resumeAllWithConfirm(final String from, final OfflineCallback callBack) {
        showNetworkConfirm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onResult(resumeAllByType(0));
                OfflineMapLogger.logTipOk(from);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OfflineMapLogger.logTipCancel(from);
                callBack.onCancel(which);
            }
        });
    }

    /**
     * The suspend event is logged before pausing, so it is recorded even when pause returns false.
     */
    public boolean pauseDownload(int cityId) {
        ControlLogStatistics.getInstance().addLog("offlinemap_downloadingcell_suppend");
        return LocalMapManager.getInstance().pause(cityId);
    }

    public boolean pauseAllDownloads() {
        ControlLogStatistics.getInstance().addLog("offlinemap_downloadingcell_suppend");
        return pauseAllByType(0);
    }

    private boolean pauseAllByType(int type) {
        return LocalMapManager.getInstance().pauseAll(type);
    }

    /**
     * logDeleteCell looks up the resource to pick its event name, so it runs before the delete
     * changes that resource.
     */
    public boolean deleteCity(int cityId) {
        OfflineMapLogger.logDeleteCell(cityId);
        return LocalMapManager.getInstance().delete(cityId);
    }

    /**
     * Logs through logDeleteCell with city id 0 before deleting everything. The event therefore
     * reflects whatever id 0 resolves to, or the downloading fallback.
     */
    public static boolean deleteAll2() {
        OfflineMapLogger.logDeleteCell(0);
        return LocalMapManager.getInstance().deleteAll();
    }

    /**
     * autoUpdateAllowed is cleared before the free-space check, so even an update refused for lack
     * of space clears it.
     */
    public boolean updateCity(int cityId) {
        autoUpdateAllowed = false;
        if(!LocalMapUtil.checkSdCardFreeSpace()){
            return false;
        }
        return LocalMapManager.getInstance().update(cityId);
    }

    /**
     * runAutoUpdate also goes through here, so automatic updates clear autoUpdateAllowed and are
     * refused on low space just like manual ones.
     */
    public boolean updateAll2() {
        autoUpdateAllowed = false;
        if(!LocalMapUtil.checkSdCardFreeSpace()){
            return false;
        }
        return LocalMapManager.getInstance().updateAll();
    }

    /**
     * The OffLMapPG.allUpdate event is logged as soon as the flow starts, before the user answers,
     * so it counts requests rather than confirmations.
     */
    public void updateAllWithConfirm(final String from, final OfflineCallback callBack) {
        showNetworkConfirm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OfflineMapLogger.logTipOk(from);
                callBack.onResult(updateAll2());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OfflineMapLogger.logTipCancel(from);
                callBack.onCancel(which);
            }
        });
        ControlLogStatistics.getInstance().addLog("OffLMapPG.allUpdate");
    }

    public void updateCityWithConfirm(final int cityId,final String from, final OfflineCallback callBack) {
        showNetworkConfirm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onResult(updateCity(cityId));
                OfflineMapLogger.logTipOk(from);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OfflineMapLogger.logTipCancel(from);
                callBack.onCancel(which);
            }
        });
    }

    public void registerListener2(LocalMapListener listener) {
        LocalMapManager.getInstance().registerListener(listener);
    }

    public List<LocalMapResource> getUserResources2() {
        return LocalMapManager.getInstance().getUserResources();
    }

    /**
     * On Wi-Fi it checks the hotspot asynchronously and then either runs okListener directly or
     * posts a hotspot dialog. On other networks it runs okListener with FREE_FLOW_CODE when free
     * flow is active, and otherwise shows a mobile-data dialog. Listeners may therefore run later,
     * from the hotspot callback or a dialog click.
     */
    public static void showNetworkConfirm(final DialogInterface.OnClickListener okListener,
                                          final DialogInterface.OnClickListener cancelListener) {
        NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(AppContext.getContext());
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            int netType = networkInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                CommonServiceManager manager = CommonServiceManager.getInstance();
                manager.checkHotSpot(new CommonServiceManager.HotSpotListener() {
                    @Override
                    public void onHotSpotChecked(int hotSpotState) {
                        // 热点状态
                        CommonServiceManager manager = CommonServiceManager.getInstance();
                        // Reads the stored state rather than the callback argument. State 0 runs
                        // the OK action immediately with a null dialog and which 0, then clears
                        // both confirmations so a later hotspot or mobile connection asks again.
                        if (manager.getHotSpotState() == 0) {
                            okListener.onClick(null, 0);
                            hotSpotConfirmed = false;
                            mobileConfirmed = false;
                        } else {
                            // The hotspot dialog is shown from a LooperTask with isWifiAP true, so
                            // accepting it sets hotSpotConfirmed. The container activity is
                            // fetched only when the task runs.
                            LooperManager.executeTask(Module.MAP_FRAME_MODULE, new LooperTask() {
                                @Override
                                public void run() {
                                    showConfirmDialog(TaskManagerFactory.getTaskManager().getContainerActivity(),
                                            okListener, cancelListener,
                                            "当前可能连接热点，下载离线地图可能产生流量费用（资费请咨询运营商），确认继续下载吗？", true);
                                }
                            }, ScheduleConfig.forData());
                        }
                    }
                });

            } else {
                // With free flow active, mobileConfirmed is set and the OK action runs at once
                // with a no-op dialog and FREE_FLOW_CODE, and no confirmation is asked.
                if(isFreeFlowActive()){
                        activateFreeFlow();
                        mobileConfirmed = true;
                        okListener.onClick(new DialogInterface() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void dismiss() {

                            }
                        },FREE_FLOW_CODE);
                }else{
                    // isWifiAP is false, so accepting this dialog sets mobileConfirmed and clears
                    // hotSpotConfirmed.
                    showConfirmDialog(TaskManagerFactory.getTaskManager().getContainerActivity(), okListener, cancelListener,
                            "当前连接移动网络，下载离线地图可能产生流量费用（资费请咨询运营商），确认继续下载吗？", false);
                }
            }
        } else {
            // With no active or connecting network only a toast is shown and neither listener
            // runs, so the caller's callback receives neither a result nor a cancel.
            MToast.show(TaskManagerFactory.getTaskManager().getContainerActivity(), R.string.no_network_txt);
        }
    }

    private static boolean isFreeFlowActive(){
        return FreeFlowManager.getInstance().isFreeFlowActive();
    }

    private static void activateFreeFlow(){
        FreeFlowManager.getInstance().showTip();
    }

    /**
     * Both buttons update the shared flags before invoking the caller's listener, so the listener
     * and later refreshes see the new answer. Either listener may be null.
     */
    private static void showConfirmDialog(Context context,
                                         final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener,
                                         final String content, final boolean isWifiAP) {
        BMAlertDialog.Builder builder = new BMAlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(isWifiAP){
                    hotSpotConfirmed = true;
                    mobileConfirmed = false;
                }else{
                    mobileConfirmed = true;
                    hotSpotConfirmed = false;
                }

                if(okListener!=null){
                    okListener.onClick(dialog,which);
                }
                // For hotspot dialogs the choice is also passed to LocationManager, after the OK
                // action has run.
                if(isWifiAP){
                    LocationManager.getInstance().setHotSpotUserCallbackInfo(true);
                }

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mobileConfirmed = false;
                hotSpotConfirmed = false;
                if(cancelListener!=null){
                    cancelListener.onClick(dialog,which);
                }
                if(isWifiAP){
                    LocationManager.getInstance().setHotSpotUserCallbackInfo(false);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Asks InputMethodManager to hide the soft keyboard for the window identified by the view's
     * window token, with flags 0.
     */
    public static void hideKeyboard(View editText){
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder iBinder = editText.getWindowToken();
        imm.hideSoftInputFromWindow(iBinder, 0);
    }

    /**
     * Does nothing on Wi-Fi or once mobile data is confirmed. Otherwise it pauses type-1 tasks
     * first and then asks: OK resumes types 2 and 3 and reports true, while Cancel leaves them
     * paused. If building or showing the dialog throws, the callback gets onCancel(0).
     */
    public void showMobileNetworkDialog(final String from,final OfflineCallback callBack){
        if(!isWifiConnected() && !mobileConfirmed) {
            pauseAllByType(1);
            try {
                // The dialog is built on the application context rather than an activity, and the
                // surrounding catch turns any failure into a cancel.
                new BMAlertDialog.Builder(AppContext.getContext()).setTitle("提示")
                        .setMessage(String.format(AppContext.getContext().getString(R.string.not_wifi_network), ShareConfig.getWifiWord(AppContext.getContext())))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mobileConfirmed = true;
                                hotSpotConfirmed = false;
                                resumeAllByType(2);
                                resumeAllByType(3);
                                OfflineMapLogger.logUserDownloadWithDialog(from);
                                callBack.onResult(true);
                            }
                        })
                        .setNegativeButton("取消",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mobileConfirmed = false;
                                hotSpotConfirmed = false;
                                callBack.onCancel(which);
                            }
                        }).show();
            } catch (Exception e) {
                callBack.onCancel(0);
            }
        }
    }

	public boolean isWifiConnected () {
		return NetworkUtil.isWifiConnected(AppContext.getContext());
	}

    /**
     * Refreshes only from the hotspot-check callback, so refreshDownloadState reads the state that
     * check produced.
     */
    public void addDownloadObserver(final DownloadObservable observable) {
        CommonServiceManager manager = CommonServiceManager.getInstance();
        manager.checkHotSpot(new CommonServiceManager.HotSpotListener() {
            @Override
            public void onHotSpotChecked(int state) {
                refreshDownloadState(observable);
            }
        });
    }

    /**
     * Runs the following steps in order on a ConcurrentTask: pause on low space, apply the network
     * and confirmation rules, run the one-time auto download, resume and log queued ids,
     * optionally auto-update, and finally notify the observable.
     */
    private void refreshDownloadState(final DownloadObservable observable) {
        ConcurrentManager.executeTask(Module.LOCAL_MAP_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                long sdCardFreeSize = LocalMapUtil.getSDCardFreeSize();
                // Pauses type 2 when free space is at most 3145728 (3 × 1024 × 1024). A returned
                // -1 skips the pause.
                if((sdCardFreeSize <= 3145728L) && (sdCardFreeSize != -1)){
                    pauseAllByType(2);   //SD卡空间不足
                }
                //判断运营商网络或非wifi热点弹窗确认
                if (isWifiConnected()) {
                    CommonServiceManager manager = CommonServiceManager.getInstance();
                    // If a hotspot is suspected and has not been accepted, type 1 is paused and
                    // the resume and logging steps are skipped. Accepting the hotspot dialog lets
                    // later refreshes resume.
                    if (manager.getHotSpotState() != 0 && !hotSpotConfirmed) {
                        pauseAllByType(1);   //热点
                    } else {
						//自动下载和恢复下载
						if(!autoDownloadTriggered) {
							int cityId = GlobalConfig.getInstance().getLastLocationCityCode();
							// City codes of 1 or less skip the auto download and leave
							// autoDownloadTriggered false, so a later refresh tries again.
							if(cityId > 1) {
								LocalMapManager.getInstance().autoDownloadRoadNetworkViaWifi(cityId);
								autoDownloadTriggered = true;
							}
						}
                        resumeAllByType(2);
                        resumeAllByType(3);

                        // Builds a comma-separated list of the ids of downloading, waiting and
                        // suspended resources; e.g. ids 131 and 289 give "131,289". With none
                        // queued it stays empty, and the auto-download event is still logged.
                        String cityId = "";
                        List<LocalMapResource> downloadResources = getDownloadResources();
                        if (downloadResources != null && !downloadResources.isEmpty()) {
                            for (int i = 0; i < downloadResources.size(); i++) {
                                LocalMapResource resource = downloadResources.get(i);
                                if (i != 0) {
                                    cityId = cityId + ",";
                                }
                                cityId = cityId + resource.id;
                            }
                        }
                        OfflineMapLogger.logAutoDownload(cityId);
                    }
                } else {
                    // Off Wi-Fi without mobile confirmation, type 1 is paused. Once confirmed,
                    // nothing is paused or resumed here.
                    if(!mobileConfirmed) {
                        pauseAllByType(1);
                    }
                }

                //自动触发更新逻辑，wifi、非热点且开启自动下载
                if (isWifiConnected() && CommonServiceManager.getInstance().getHotSpotState() == 0
                        && GlobalConfig.getInstance().isAutoDownload()) {
                    // Hotspot state is read again here, so non-hotspot Wi-Fi with auto download
                    // enabled updates every city through updateAll2, independent of the earlier
                    // branch.
                    runAutoUpdate();
                }
                // Observers are notified last, after every pause, resume and update request has
                // been made. A null observable just skips this step.
                if (observable != null) {
                    observable.setChanged();
                    observable.notifyObservers();
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Posted as a sticky event, so a subscriber that registers later still receives the latest
     * PostponeEvent.
     */
    public void postTimeEvent(int time) {
        BMEventBus.getInstance().postSticky(new PostponeEvent(time));
    }

    /**
     * Returns a new list of only the downloading, waiting or suspended resources, in user-resource
     * order. A null source gives an empty list, never null.
     */
    public List<LocalMapResource> getDownloadResources() {
        List<LocalMapResource> userResources = getUserResources2();
        List<LocalMapResource> downloadResources = new ArrayList<>();
        if(userResources != null){
            for (LocalMapResource resource : userResources) {
                if (LocalMapResourceFilter.isDownloading(resource)) {
                    downloadResources.add(resource);
                } else if (LocalMapResourceFilter.isWaiting(resource)) {
                    downloadResources.add(resource);
                } else if (LocalMapResourceFilter.isSuspended(resource)) {
                    downloadResources.add(resource);
                }
            }
        }

        return downloadResources;
    }

	/**
	 * Uses the same path as a manual update-all. The auto-update preference is switched off and
	 * PostponeEvent(0) is posted even when updateAll2 returns false.
	 */
	private void runAutoUpdate() {
		updateAll2();
		//完成一次自动升级后关闭自动升级开关
		DownloadPrefs.getInstance().setAutoUpdate(false);
		postTimeEvent(0);
	}
}
