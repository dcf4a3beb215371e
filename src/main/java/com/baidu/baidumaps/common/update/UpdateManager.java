/*
 * Runs the in-app update flow as one process-wide instance. A check goes through a client update
 * library, and the server's JSON reply (a rule block and an update block) is parsed into fields:
 * update type, allowed networks, silent-download flag, size, MD5 and changelog. From those fields
 * the code shows a forced dialog, a recommend dialog or a latest-version toast, or it starts a
 * download. The library runs the download and reports back through broadcasts, which a receiver
 * turns into progress updates, a stored file name and, after a silent download, an install prompt.
 * All state lives in mutable fields, and handleResponse must fill them before anything reads
 * updateType or apkSize.
 */
package com.baidu.baidumaps.common.update;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.event.ExitAppEvent;
import com.baidu.baidumaps.common.event.NetworkTypeChangeEvent;
import com.baidu.baidumaps.common.app.startup.StartupDialogHelper;
import com.baidu.baidumaps.common.display.Md5Util;
import com.baidu.baidumaps.ugc.usercenter.update.UpdateCheckState;
import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.StorageInformation;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.file.ApkFileCopier;
import com.baidu.platform.comapi.stat.UserEventRecorder;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class UpdateManager implements BMEventBus.OnEvent {

    /**
     * Sent as the OS name with every update check made by initUpdater.
     */
    private static final String OS_NAME = "baidumaplite";
    /**
     * Opened in a browser by openWebsite when a check reports an error or an exception.
     */
    private static final String HOME_PAGE_URL = "https://map.example/zt/client/index";
    /**
     * The only message code UpdateHandler acts on; it shows the update dialog.
     */
    private static final int MSG_UPDATE = 100;
    /**
     * Subdirectory of the output cache where update packages are saved; resolveDownloadPath keeps
     * file names inside it.
     */
    private static final String UPDATE_DIR = "update";
    private String apkMd5;
    /**
     * Size from the update block. Zero is the no-update case across the class; optInt also gives 0
     * when the size is missing. It is compared directly with available storage bytes before a
     * download.
     */
    private int apkSize;
    /**
     * Name of the downloaded package. It is reloaded from persistent config in handleResponse and
     * written back whenever a broadcast reports a different name.
     */
    private String fileName;
    /**
     * True from a successful startDownload call until a finish, cancel or signature-failure
     * broadcast, or cancelDownload; register uses it to restore the receiver.
     */
    private boolean downloading = false;
    private String changelog;
    private ClientUpdater clientUpdater;
    private ClientUpdateInfo clientUpdateInfo;
    private BMAlertDialog updateDialog;
    private VersionDownloadDialog downloadDialog;
    /**
     * True when a package whose MD5 matches apkMd5 is already on disk or a silent download has
     * finished; the confirm button then installs instead of downloading.
     */
    private boolean silentDownloaded = false;
    /**
     * Set when the check progress dialog is cancelled; callback results are dropped while it is
     * true, and each new check or parsed response clears it.
     */
    private boolean cancelled = false;
    private boolean silentDownload = false;
    private boolean wifiAllowed = false;
    private boolean mobileAllowed = false;
    /**
     * Set from checkUpdate's argument. When true, dialogs need inMapFrame, silent progress is not
     * drawn, type 2006 follows popup limits and the latest-version toast is suppressed.
     */
    private boolean enabled = true;
    /**
     * Id of the running download, or -1 when none is known; cancelDownload passes it to the
     * library.
     */
    private long downloadId = -1L;
    private BroadcastReceiver downloadReceiver;
    private UpdateHandler handler;
    /**
     * Stays -1 until parseRule runs, and dispatchUpdateType sends -1 and any unknown value to the
     * fallback toast.
     */
    private int updateType = -1;
    /**
     * Volatile so a write from setInMapFrame on one thread is seen by dispatch code running on
     * another.
     */
    private volatile boolean inMapFrame = false;

    /**
     * The holder idiom creates the instance on the first call, under the JVM's thread-safe class
     * initialisation.
     */
    public static UpdateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The update counters and popup limits (file name, download and popup counts). Their class has
     * this class's simple name, so it cannot be imported and is named in full here only.
     */
    private static com.baidu.mapframework.common.updatecheck.UpdateManager updateConfig() {
        return com.baidu.mapframework.common.updatecheck.UpdateManager.getInstance();
    }

    /**
     * Subscribes to network type changes and recreates the handler if release dropped it. If a
     * download is still running, the receiver is registered again so progress and finish
     * broadcasts keep arriving. Registration errors are swallowed.
     */
    public void register() {
        BMEventBus.getInstance().regist(this, Module.VERSION_UPDATE_MODULE, NetworkTypeChangeEvent.class);
        if (downloading) {
            try {
                registerDownloadReceiver();
            } catch (Exception ex) {
            }
        }
        if (handler == null) {
            handler = new UpdateHandler();
        }
    }

    public void onPause() {
    }

    /**
     * Drops pending messages and the handler, so showRecommendDialog passes null until register
     * runs again. The downloading flag is kept, which lets a later register restore the receiver.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        if (context != null && downloadReceiver != null) {
            try {
                context.unregisterReceiver(downloadReceiver);
            } catch (Exception ex) {
            }
            downloadReceiver = null;
        }
    }

    private static final class SingletonHolder {
        private static final UpdateManager INSTANCE = new UpdateManager();
    }

    private UpdateManager() {
    }

    /**
     * Idempotent. If the library cannot be obtained, clientUpdater stays null and checkUpdate and
     * onUpdateInfo return early. The setters fix the identity parameters sent with each check
     * request.
     */
    private void initUpdater() {
        if (clientUpdater != null) {
            return;
        }
        try {
            clientUpdater = ClientUpdater.getInstance(BaiduMapApplication.getInstance()
                    .getApplicationContext());
        } catch (Exception e) {
            clientUpdater = null;
            return;
        }

        // 设置OS名称
        clientUpdater.setOsName(OS_NAME);
        clientUpdater.setTypeId("0");
        // 设置渠道信息
        clientUpdater.setFrom(SysOSAPIv2.getInstance().getChannel());
        // 设置版本号
        clientUpdater.setVersionCode(String.valueOf(SysOSAPIv2.getInstance().getVersionCode()));
        // 设置版本名称
        clientUpdater.setVersionName(SysOSAPIv2.getInstance().getVersionName());
        // The channel is sent a second time as an extra request parameter.
        clientUpdater.addParamValue("channel", SysOSAPIv2.getInstance().getChannel());
        // 不将结果写入配置文件
        clientUpdater.setUseCFG(false);

    }

    /**
     * Runs on the main looper, and posting MSG_UPDATE to it shows the update dialog. The instance
     * is handed to the startup helper in showRecommendDialog.
     */
    class UpdateHandler extends MainLooperHandler {

        public UpdateHandler() {
            super(Module.VERSION_UPDATE_MODULE, ScheduleConfig.forData());
        }

        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE:
                    showUpdateDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unregisters any earlier receiver first, so only one listens at a time. unregisterReceiver
     * throws if that receiver was never registered, which is why callers wrap this method in try
     * blocks.
     */
    private void registerDownloadReceiver() {
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        if (context != null) {
            if (downloadReceiver != null) {
                context.unregisterReceiver(downloadReceiver);
            }
            IntentFilter filter = new IntentFilter();
            // The two download actions carry progress and state changes; the third reports a
            // package that failed signature verification.
            filter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
            filter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
            filter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");
            downloadReceiver = new DownloadReceiver();
            context.registerReceiver(downloadReceiver, filter);
        }
    }

    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(arg1.getAction())) {
                // 更新下载进度
                int progress = arg1.getIntExtra("progress", 0);
                updateDownloadProgress(apkSize, progress);
                LogUtil2.e("uuu", "progress :" + progress);
            } else if ("com.baidu.clientupdate.download.STATUS_CHANGE".equals(arg1.getAction())) {
                // 更新下载状态
                Download info = (Download) arg1.getSerializableExtra("download");
                LogUtil2.d("uuu", "download: " + info.toString());
                // On finish the id is cleared, a changed file name is persisted and the progress
                // dialog closes. The receiver is also unregistered, so each download needs a new
                // registration from startDownload.
                if (DownloadState.FINISH == info.getState()) {
                    LogUtil2.e("uuu", "DownloadState.FINISH");
                    ControlLogStatistics.getInstance().addLog("download_finish");
                    // 下载完成
                    downloadId = -1L;
                    // equals is called on the broadcast's file name, so a null name there would
                    // throw.
                    if (!info.mFileName.equals(fileName)) {
                        fileName = info.mFileName;
                        updateConfig().setUpdateFileName(fileName);
                    }
                    if (downloadDialog != null) {
                        downloadDialog.dismissDialog();
                    }
                    Context context = BaiduMapApplication.getInstance().getApplicationContext();
                    if (context != null && downloadReceiver != null) {
                        try {
                            context.unregisterReceiver(downloadReceiver);
                        } catch (Exception ex) {
                        }
                        downloadReceiver = null;
                    }
                    downloading = false;
                    // Only a silent download in enabled mode leads to the install prompt; it marks
                    // the package ready and counts the download against the config limits.
                    if (isEnabled() && silentDownload) {
                        // 静默下载完成后提示安装
                        silentDownloaded = true;
                        showRecommendDialog();
                        updateConfig().incrementDownloadTimes();
                    }
                } else if (DownloadState.DOWNLOADING == info.getState()) {
                    // 正在下载中
                    downloadId = info.mId;
                    if (!info.mFileName.equals(fileName)) {
                        fileName = info.mFileName;
                        updateConfig().setUpdateFileName(fileName);
                    }
                    LogUtil2.e("uuu", "DownloadState.DOWNLOADING, mDownloadId = " + downloadId);
                } else if (DownloadState.CANCEL == info.getState()) {
                    // Acts only while an id is known. A cancel broadcast arriving after
                    // cancelDownload already reset the id to -1 changes nothing.
                    if (downloadId != -1) {
                        LogUtil2.d("uuu", "cancel download: " + info.toString());
                        if (downloadDialog != null) {
                            downloadDialog.dismissDialog();
                        }
                        downloading = false;
                        downloadId = -1;
                    }
                }
            } else if ("com.baidu.clientupdate.RSA.STATUS_FAIL".equals(arg1.getAction())) {
                // 升级文件存在被劫持风险，已删除
                LogUtil2.d("uuu", "安装包存在被劫持风险，已删除");
                // Closes the progress dialog, shows a toast and resets the download state. The
                // receiver stays registered.
                onMd5Failed();
                downloading = false;
                downloadId = -1;
            }
        }
    }

    /**
     * Needs the current task context, which is cast to FragmentActivity for the progress dialog.
     * If a hidden download dialog exists it is rebuilt and shown again, and no new check starts.
     * Otherwise the check runs asynchronously, its progress dialog can be cancelled through
     * cancelListener, and UpdateCheckState is flagged until a callback clears it.
     */
    public void checkUpdate(boolean enable) {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }
        initUpdater();
        // Cleared before the early return so the callbacks of this check are not dropped.
        cancelled = false;
        if (clientUpdater == null) {
            return;
        }
        if (downloadDialog != null && VersionDownloadDialog.DialogState.DIALOG_HIDE == downloadDialog
                .getDialogState()) {
            downloadDialog.createDialog();
            downloadDialog.refreshViews();
        } else {
            setEnabled(enable);
            MProgressDialog.show((FragmentActivity) context, null, "检查更新", cancelListener);
            UpdateCheckState.setChecking(true);
            clientUpdater.checkUpdate(updateCallback);
        }
    }

    /**
     * Each callback first dismisses the progress dialog and clears the checking flag, and only
     * then looks at cancelled. onCompleted reads apkSize, which only handleResponse sets.
     */
    private IClientUpdaterCallback updateCallback = new IClientUpdaterCallback() {
        @Override
        public void onError(JSONObject jsonObject) {
            ControlLogStatistics.getInstance().addLog("checkupdate_error");
            MProgressDialog.dismiss();
            UpdateCheckState.setChecking(false);
            if (!cancelled) {
                // 检查更新时出现异常
                openWebsite();
            }
        }

        @Override
        public void onCompleted(ClientUpdateInfo clientUpdateInfo, RuleInfo ruleInfo) {
            MProgressDialog.dismiss();
            UpdateCheckState.setChecking(false);
            if (!cancelled) {
                // Zero means the reply had status 0 or no size, so the latest-version path runs on
                // the update module's looper.
                if (apkSize == 0) {
                    LooperManager.executeTask(Module.VERSION_UPDATE_MODULE,
                            new LooperTask() {
                                @Override
                                public void run() {
                                    showLatestVersion();
                                }
                            },
                            ScheduleConfig.forData());
                } else {
                    //update
                    UpdateManager.this.clientUpdateInfo = clientUpdateInfo;
                    // If neither network rule allows the current connection, nothing is shown.
                    if ((wifiAllowed && isWifiConnected()) || mobileAllowed) {
                        // A manual check never downloads silently. checkSilentFile lets a package
                        // already on disk be offered for install.
                        silentDownload = false;
                        checkSilentFile();
                        dispatchUpdateType();
                    }
                }
            }
        }

        @Override
        public void onException(JSONObject jsonObject) {
            ControlLogStatistics.getInstance().addLog("checkupdate_exception");
            MProgressDialog.dismiss();
            UpdateCheckState.setChecking(false);
            // A null payload closes the dialog silently without opening the website.
            if (!cancelled && jsonObject != null) {
                // 检查更新时出现异常
                openWebsite();
            }
        }

        @Override
        public void onFetched(JSONObject updateInfo) {
            MProgressDialog.dismiss();
            UpdateCheckState.setChecking(false);
            if (!cancelled) {
                handleResponse(updateInfo);
            }
        }

    };

    /**
     * Entry point for update JSON that arrives without a manual check. The network rules and
     * apkSize are checked after parsing, and clientUpdateInfo is parsed only once and then reused.
     * If handleResponse returned early, the flags keep their earlier values.
     */
    public void onUpdateInfo(JSONObject jsonObj) {
        handleResponse(jsonObj);
        if (!((wifiAllowed && isWifiConnected()) || mobileAllowed)) {
            return;
        }
        if (apkSize == 0) { // 您目前的版本已是最新版本
            return;
        }
        initUpdater();
        if (clientUpdater != null) {
            parseClientUpdateInfo(jsonObj);
        }
        if (clientUpdateInfo == null) {
            return;
        }
        if (silentDownload) {
            startSilentDownload();
        } else {
            // Cleared so the recommend dialog offers a download and not an install.
            silentDownloaded = false;
            LooperManager.executeTask(Module.VERSION_UPDATE_MODULE,
                    new LooperTask() {
                        @Override
                        public void run() {
                            dispatchUpdateType();
                        }
                    },
                    ScheduleConfig.forSetupData());
        }
    }

    /**
     * Downloads silently only when no matching package is on disk, Wi-Fi is active and the config
     * allows another download. Otherwise the type is lowered to 2006 and a normal prompt follows.
     * Example: a file on disk matches the MD5, silentDownloaded becomes true, type 2006 is
     * dispatched, and the recommend dialog appears with an install button.
     */
    private void startSilentDownload() {
        ControlLogStatistics.getInstance().addLog("startSilenceDownload");
        checkSilentFile();
        if (!silentDownloaded && isWifiConnected() && updateConfig().canDownload()) {
            startDownload();
        } else {
            // 已下载或无法静默下载时，改为普通升级提示
            updateType = 2006;
            dispatchUpdateType();
        }
    }

    /**
     * A missing or non-integer status makes getInt throw, and the method returns with all fields
     * unchanged. Example: status 1 with rule {force:"1",network:"1"} and size 5 gives updateType
     * 2005, Wi-Fi only, and apkSize 5.
     */
    private void handleResponse(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        try {
            int status = jsonObj.getInt("status");
            if (status == 0) {
                // 解析出错，无需升级
                apkSize = 0;
                ControlLogStatistics.getInstance().addLog("parse_param_error");
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Both blocks are required; if either is missing, the earlier parsed values stay.
        JSONObject clientupdate = jsonObj.optJSONObject("clientupdate");
        JSONObject rule = jsonObj.optJSONObject("rule");
        if (clientupdate == null || rule == null) {
            return;
        }
        cancelled = false;
        parseRule(rule);
        parseUpdateInfo(clientupdate);
        // Reloaded so a package saved in an earlier session can be found by checkSilentFile and by
        // the install button.
        fileName = updateConfig().getUpdateFileName();
    }

    /**
     * optString returns an empty string for a missing key, so a missing network value turns off
     * both Wi-Fi and mobile data and blocks any further action. usertest 1 replaces the type with
     * 2009 even when force is "1".
     */
    private void parseRule(JSONObject rule) {
        if ("1".equals(rule.optString("force"))) {
            updateType = 2005;
        } else {
            updateType = 2006;
        }
        String network = rule.optString("network");
        if ("0".equals(network)) {
            wifiAllowed = true;
            mobileAllowed = true;
        } else if ("1".equals(network)) {
            wifiAllowed = true;
            mobileAllowed = false;
        } else if ("2".equals(network)) {
            wifiAllowed = false;
            mobileAllowed = true;
        } else {
            wifiAllowed = false;
            mobileAllowed = false;
        }
        silentDownload = "1".equals(rule.optString("silent_down"));
        JSONObject custom = rule.optJSONObject("custom");
        if (custom != null) {
            // The frequency value, 0 when missing, is stored as the no-update count used by the
            // popup limits.
            updateConfig().setNoUpdateTimes(custom.optInt("frequency"));
            int usertest = custom.optInt("usertest");
            if (1 == usertest) {
                updateType = 2009;
            }
        }
    }

    /**
     * If decoding throws, the assignment is skipped and changelog keeps its earlier value.
     */
    private void parseUpdateInfo(JSONObject clientupdate) {
        apkSize = clientupdate.optInt("size");
        apkMd5 = clientupdate.optString("apkmd5");
        try {
            String temp = clientupdate.optString("changelog");
            changelog = URLDecoder.decode(temp, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsed only while no object is cached. On failure it stays null, and onUpdateInfo and
     * dispatchUpdateType then return early.
     */
    private void parseClientUpdateInfo(JSONObject jsonObj) {
        if (clientUpdateInfo != null) {
            return;
        }
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        try {
            clientUpdateInfo = clientUpdater.parseClientUpdateInfo(jsonObj);
        } catch (Exception ex) {
            clientUpdateInfo = null;
        }
    }

    /**
     * The flags are reset whether or not the library exists, so local state always shows no
     * download afterwards.
     */
    public void cancelDownload() {
        LogUtil2.d("uuu", "cancelDownLoad id = " + downloadId);
        ControlLogStatistics.getInstance().addLog("cancelDownLoad");
        if (clientUpdater == null) {
            downloading = false;
            downloadId = -1;
        } else {
            clientUpdater.cancelDownload(downloadId);
            downloading = false;
            downloadId = -1;
        }
    }

    /**
     * Storage is checked first. When it is short, only a non-silent download reports it, and a
     * silent one just does not start. Example: 3,000,000 available and apkSize 5,000,000 gives
     * onStorageFull and no download. A running download is cancelled, and the receiver is
     * registered before starting so early broadcasts are caught.
     */
    public void startDownload() {
        ControlLogStatistics.getInstance().addLog("downloadVersionUpFile");
        if (getAvailableStorage() < apkSize) {
            if (!silentDownload) {
                onStorageFull();
            }
        } else {
            if (downloadId != -1 && downloading) {
                cancelDownload();
            }
            try {
                registerDownloadReceiver();
            } catch (Exception ex) {

            }
            if (clientUpdater == null || clientUpdateInfo == null) {
                // downloading becomes true only when the library call is actually made.
                downloading = false;
            } else {
                String savePath = getDownloadDir();
                clientUpdater.startDownload(clientUpdateInfo, savePath, silentDownload);
                downloading = true;
            }
        }
    }

    /**
     * Returns without showing anything in enabled mode outside the map frame. Any older dialog is
     * dismissed before the new one is built, and each popup is recorded for the popup limits.
     */
    @TargetApi(11)
    public void showUpdateDialog() {
        ControlLogStatistics.getInstance().addLog("updateVersion");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null || (isEnabled() && !inMapFrame)) {
            return;
        }
        View view = createUpdateView();
        if (view != null) {
            // 避免出现leakwindow
            if (updateDialog != null) {
                updateDialog.dismiss();
                updateDialog = null;
            }
            updateDialog = createDialog(view);
            updateDialog.show();
            updateConfig().recordPopup();
            ControlLogStatistics.getInstance().addLog("update_dlg_shown");
        }
    }

    /**
     * Inflates the dialog body and loads the changelog as HTML with no base URL. The confirm
     * button installs a ready package, or else downloads, asking first when Wi-Fi is off. The
     * close icon only dismisses. Returns null without a context.
     */
    private View createUpdateView() {
        View view = null;
        ControlLogStatistics.getInstance().addLog("initView");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.app_upgrade_view, null);
            if (view != null) {
                WebView webview = (WebView) view.findViewById(R.id.update_info_wv);
                // removeJavascriptInterface exists from API 11, so the named interfaces are
                // removed only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webview.removeJavascriptInterface("searchBoxJavaBridge_");
                    webview.removeJavascriptInterface("accessibility");
                    webview.removeJavascriptInterface("accessibilityTraversal");
                }
                if (Build.VERSION.SDK_INT < 18) {
                    webview.getSettings().setSavePassword(false);
                }
                webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webview.loadDataWithBaseURL(null, changelog, "text/html", "utf-8", null);
                Button confirm = (Button) view.findViewById(R.id.direct_update);
                if (silentDownloaded) {
                    confirm.setText("安装更新");
                }
                confirm.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (silentDownloaded) {
                            // 安装新版本
                            ControlLogStatistics.getInstance().addLog("silence_downloaded_install");
                            // The package path is resolved inside the download directory and is
                            // null for a name that would leave it. In that case, or when the file
                            // is missing, the user is told to download again. Installer errors are
                            // only logged.
                            Download download = new Download();
                            download.mFileName = fileName;
                            String path = resolveDownloadPath(fileName);
                            File apkFile = path == null ? null : new File(path);
                            try {
                                if (apkFile != null && apkFile.exists() && clientUpdater != null) {
                                    clientUpdater.launchSystemInstalller(path, download);
                                } else {
                                    MToast.show(TaskManagerFactory.getTaskManager().getContext(),
                                            "您的升级文件被删除，请重新下载");
                                }
                            } catch (Exception e) {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    LogUtil2.e("VersionUpdateController", e.getMessage());
                                }
                            }
                            // Cleared on both outcomes, so the next dialog offers a download.
                            silentDownloaded = false;
                            if (updateDialog != null) {
                                updateDialog.dismiss();
                                updateDialog = null;
                            }
                        } else {
                            if (updateDialog != null) {
                                updateDialog.dismiss();
                                updateDialog = null;
                            }
                            // On mobile data a confirmation dialog runs the same download path
                            // only if the user chooses to continue.
                            if (isWifiConnected()) {
                                proceedNormalUpdate();
                            } else {
                                Context context = TaskManagerFactory.getTaskManager().getContext();
                                BMAlertDialog dialog = new BMAlertDialog.Builder(context)
                                        .setMessage("当前为非WiFi环境，可能产生流量费用，确认继续下载吗？")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("继续",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                                        proceedNormalUpdate();
                                                    }
                                                })
                                        .create();
                                dialog.show();
                            }
                        }
                    }
                });
                ImageView cancel = (ImageView) view.findViewById(R.id.cancel_update);
                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ControlLogStatistics.getInstance().addLog("update_cancel");
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                            updateDialog = null;
                        }
                    }
                });
            }
        }
        return view;
    }

    /**
     * The progress dialog must exist before updateDownloadProgress, because that method returns
     * when downloadDialog is null.
     */
    private void proceedNormalUpdate() {
        UserEventRecorder.getInstance().record("update_y");
        ControlLogStatistics.getInstance().addLog("update_normal");
        silentDownload = false;
        showDownloadDialog(false);
        updateDownloadProgress(apkSize, 0);
        // 下载新版本
        startDownload();
    }

    private BMAlertDialog createDialog(View view) {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        BMAlertDialog dialog = new BMAlertDialog.Builder(context).setView(view).create();
        return dialog;
    }

    /**
     * Builds a new dialog on each call and replaces the stored reference.
     */
    private void showDownloadDialog(boolean isForceUpgrade) {
        Context context = TaskManagerFactory.getTaskManager().getContext();

        if (context != null) {
            downloadDialog = new VersionDownloadDialog(context, isForceUpgrade);
            downloadDialog.show();
            downloadDialog.refreshViews();
        }
    }

    /**
     * Copies the installed package file to uptmp.apk in the current storage's primary cache, or in
     * the app cache directory when no storage is set. Nothing else in this class reads that copy.
     */
    public void copyApk() {
        StorageSettings storageSettings = StorageSettings.getInstance();
        String path = null;
        StorageInformation storageInfo = storageSettings.getCurrentStorage();
        if (storageInfo != null) {
            path = storageInfo.getPrimaryCachePath();
        } else {
            path = AppContext.getContext().getCacheDir().getAbsolutePath();
        }
        path = path + "/uptmp.apk";
        String sourcePath = BaiduMapApplication.getInstance().getPackageResourcePath();
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        if (context != null) {
            ApkFileCopier.getInstance().copy(context, sourcePath, path);
        }
    }

    /**
     * Cannot be cancelled and swallows the back key, so the only ways out are upgrading, which
     * shows a forced progress dialog and downloads, or posting an exit event. The context is cast
     * to Activity and the dialog is skipped while it is finishing.
     */
    @TargetApi(11)
    private void showForceUpdateDialog() {
        ControlLogStatistics.getInstance().addLog("onVersionForce");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }
        WebView webview = new WebView(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webview.loadDataWithBaseURL(null, changelog, "text/html", "utf-8", null);
        BMAlertDialog dialog = new BMAlertDialog.Builder(context).setTitle("提示")
                .setCancelable(false)
                .setPositiveButton("版本升级", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDownloadDialog(true);
                        // 下载新版本
                        silentDownload = false;
                        startDownload();
                    }
                })
                .setNegativeButton("退出程序",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BMEventBus.getInstance().post(new ExitAppEvent());
                            }
                        })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode,
                            KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                })
                .setView(webview).create();
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    private StartupDialogHelper startupHelper = new StartupDialogHelper();

    /**
     * Delegates to the startup helper with code 1, the context and the handler. The handler is
     * null after release.
     */
    private void showRecommendDialog() {
        ControlLogStatistics.getInstance().addLog("onVersionRecommend");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }
        if (startupHelper != null) {
            startupHelper.showFlowHintOrProceed(1,
                    context,
                    null, null, handler);
        }
    }

    /**
     * Shows the toast only when not in enabled mode.
     */
    private void showLatestVersion() {
        ControlLogStatistics.getInstance().addLog("onVersionNoNeedUpdate");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context != null && !isEnabled()) {
            MToast.show(context, "您目前的版本已是最新版本");
        }
    }

    /**
     * Same toast without the log entry; dispatchUpdateType uses it for unknown update types.
     */
    private void showLatestVersionFallback() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context != null && !isEnabled()) {
            MToast.show(context, "您目前的版本已是最新版本");
        }
    }

    private void onStorageFull() {
        ControlLogStatistics.getInstance().addLog("onUpdateFileCreateError");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context != null) {
            if (downloadDialog != null) {
                downloadDialog.dismissDialog();
            }
            MToast.show(context, "存储空间不足，下载升级文件失败");
        }
    }

    private void onMd5Failed() {
        ControlLogStatistics.getInstance().addLog("onFileCheckMD5Failed");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context != null) {
            if (downloadDialog != null) {
                downloadDialog.dismissDialog();
            }
            MToast.show(context, "文件M校验失败");
        }
    }

    /**
     * A zero total is skipped, and in enabled silent mode the dialog is not redrawn.
     */
    private void updateDownloadProgress(int total, int curLen) {
        if (total == 0) {
            return;
        }
        if (downloadDialog == null) {
            return;
        }
        if (isEnabled() && silentDownload) {
            // 静默下载时不刷新进度
        } else {
            downloadDialog.updateProgress(total, curLen);
            downloadDialog.refreshViews();
        }
    }

    /**
     * True only when the active network is Wi-Fi; it is false with no context or no active
     * network.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager;
        NetworkInfo activeNetInfo;
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context != null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null
                    && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancelling the progress dialog does not stop the request; the callbacks just discard its
     * result.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            cancelled = true;
            MProgressDialog.dismiss();
            UpdateCheckState.setChecking(false);
        }
    };

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts from false and sets true only if the stored name resolves inside the download
     * directory and that file's MD5 equals apkMd5. Example: the name "../x.apk" resolves to null,
     * so the flag stays false.
     */
    private void checkSilentFile() {
        silentDownloaded = false;
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        String path = resolveDownloadPath(fileName);
        if (path == null) {
            return;
        }
        if (Md5Util.isFileMatchMd5(path, apkMd5)) {
            silentDownloaded = true;
        }
    }

    /**
     * Compares canonical paths and needs the separator after the base, so a sibling such as
     * update2 is rejected. Example: base /c/update with name a.apk gives /c/update/a.apk and is
     * accepted; ../b.apk gives /c/b.apk and returns null. An IOException also gives null, and the
     * path returned is the plain joined path.
     */
    private String resolveDownloadPath(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String dir = getDownloadDir();
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            if (target.startsWith(base + File.separator)) {
                return dir + File.separator + name;
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Uses the current storage's free bytes, or the usable space of the output cache when no
     * storage is selected.
     */
    public static long getAvailableStorage() {
        StorageInformation storageInfo = StorageSettings.getInstance().getCurrentStorage();
        if (storageInfo == null) {
            return new File(SysOSAPIv2.getInstance().getOutputCache()).getUsableSpace();
        }
        return storageInfo.getAvailableBytes();
    }

    private String getDownloadDir() {
        return SysOSAPIv2.getInstance().getOutputCache() + File.separator + UPDATE_DIR;
    }

    /**
     * Skipped during silent upgrades. If no activity handles the view intent, the exception is
     * swallowed after the toast was shown.
     */
    private void openWebsite() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null || silentDownload) { // 静默升级状态下，不打开网页
            return;
        }
        ControlLogStatistics.getInstance().addLog("gotoHomePageWeb");
        MToast.show(context, "出错了，前往官网下载吧");
        Uri uri = Uri.parse(HOME_PAGE_URL);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(it);
        } catch (Exception e) {

        }
    }

    /**
     * Any other event type is ignored.
     */
    @Override
    public void onEvent(Object o) {
        if (o instanceof NetworkTypeChangeEvent) {
            onEventMainThread((NetworkTypeChangeEvent) o);
        }
    }

    private void onEventMainThread(NetworkTypeChangeEvent networkTypeChangeEvent) {
        if (networkTypeChangeEvent != null) {
            // Network type 1 is treated as Wi-Fi; leaving it during an enabled silent download
            // cancels that download.
            boolean wifi = networkTypeChangeEvent.networkType == 1;
            if (!wifi && downloading && silentDownload && isEnabled()) {
                cancelDownload();
            }
        }
    }

    /**
     * Needs parsed update info, and in enabled mode needs inMapFrame. Type 2005 shows the forced
     * dialog only when an update exists; 2009 and 2006 choose between the recommend dialog and the
     * latest toast by apkSize, and 2006 in enabled mode must first pass the popup limits. Example:
     * updateType -1 goes to the fallback toast.
     */
    private void dispatchUpdateType() {
        if (clientUpdateInfo == null) {
            return;
        }
        if (isEnabled() && !inMapFrame) {
            return;
        }
        switch (updateType) {
            case 2005:
                if (apkSize != 0) {
                    showForceUpdateDialog();
                }
                break;
            case 2009:
                if (apkSize == 0) {
                    showLatestVersion();
                } else {
                    showRecommendDialog();
                }
                break;
            case 2006:
                if (isEnabled()) {
                    Context context = TaskManagerFactory.getTaskManager().getContext();
                    updateConfig().checkShouldPopup(context);
                    if (!updateConfig().isShouldPopup()) {
                        break;
                    }
                }
                if (apkSize == 0) {
                    showLatestVersion();
                } else {
                    showRecommendDialog();
                }
                break;
            default:
                showLatestVersionFallback();
                break;
        }
    }

    /**
     * Read by showUpdateDialog and dispatchUpdateType to allow dialogs in enabled mode.
     */
    public void setInMapFrame(boolean isInMapFramepage) {
        inMapFrame = isInMapFramepage;
    }

}
