/*
 * Runs component update, add and delete jobs in an Android started service. The three static
 * starters pack an action string and extras into an explicit Intent. onStartCommand matches the
 * action, unpacks the extras and queues one task on the shared TaskScheduler, then calls execute.
 * onCreate builds that scheduler with a listener that stops the service when the scheduler reports
 * its tasks finished. A non-background update also saves the update preference and arms a
 * repeating 30-minute broadcast alarm to ComUpdateReceiver.
 */
package com.baidu.mapframework.component3.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpClient;
import com.baidu.mapframework.component2.base.ComErrorReporter;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.update.task.AddComTask;
import com.baidu.mapframework.component3.update.task.DeleteComTask;
import com.baidu.mapframework.component3.update.task.TaskScheduler;
import com.baidu.mapframework.component3.update.task.UpdateComTask;
import com.baidu.platform.comapi.dnsproxy.DnsProxyProvider;
import com.baidu.platform.comapi.util.LogUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 更新云端配置的component信息的服务
 */

public class ComUpdateService extends Service {
    // 触发更新云端配置的 Action
    private static final String UPDATE_COM_ACTION = "com.baidu.mapframework.component3.update.UPDATE_COM";
    // 触发打开component的Action
    private static final String ADD_COM_ACTION = "com.baidu.mapframework.component3.update.ADD_COM";
    // 触发强行删除component的Action
    private static final String DELETE_COM_ACTION = "com.baidu.mapframework.component3.update.DELETE_COM";
    // Intent中目标component的Key
    private static final String TARGET_COM_KEY = "target_com";
    // Intent中action ID的key
    private static final String ACTION_ID_KEY = "com_action_id";
    // 是否在后台执行更新
    private static final String IS_BACKGROUND_UPDATE_KEY = "is_background_update";
    // 是否需要验证签名
    private static final String IS_CHECK_COM_SIGN_KEY = "is_check_com_sign";
    // 是否验签
    public static boolean IS_CHECK_COM_SIGN = true;
    // 使用的log标记
    private static final String TAG = "ComUpdateService";

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, used both as the delay to the first alarm and as the repeat
     * interval in saveUpdatePreference.
     */
    private static final long RETRY_INTERVAL = 30 * 60 * 1000L;
    // 任务调度器
    private TaskScheduler taskScheduler;

    /**
     * 触发更新云端component的任务
     *
     * @param isBackgroundUpdate  是否在后台执行更新
     * @param isCheckComSign      是否需要验证签名
     */
    public static void startServiceForUpdateCom(@Nullable Context context, boolean isBackgroundUpdate, boolean isCheckComSign) {
        // A null context is logged and dropped, so no update runs and no alarm is armed.
        if (context == null) {
            LogUtil.error(TAG, "startServiceForUpdateCom param check failed");
            return;
        }

        LogUtil.debug(TAG, "startServiceForUpdateCom isBackgroundUpdate " + isBackgroundUpdate);
        Intent intent = new Intent(UPDATE_COM_ACTION);
        intent.setClass(context, ComUpdateService.class);
        intent.putExtra(IS_BACKGROUND_UPDATE_KEY, isBackgroundUpdate);
        intent.putExtra(IS_CHECK_COM_SIGN_KEY, isCheckComSign);
        // A SecurityException from startService is reported instead of reaching the caller.
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            ComErrorReporter.report("update_service", e.getMessage());
        }
    }

    /**
     * 触发打开目标component的更新任务
     *
     * @param actionID 触发此action的任务ID
     * @param com      目标component
     */
    public static void startServiceForAddCom(@Nullable Context context, @Nullable Component com, int actionID) {
        // Both context and component are required; the action ID is not checked here, but
        // executeAddTask drops the request when it is 0.
        if (context == null || com == null) {
            LogUtil.error(TAG, "startServiceForAddCom param check failed");
            return;
        }
        LogUtil.debugDetail(TAG, "startServiceForAddCom", com.toString());
        Intent intent = new Intent(ADD_COM_ACTION);
        intent.setClass(context, ComUpdateService.class);
        // The component travels as a Parcelable extra and is read back with getParcelableExtra in
        // executeAddTask.
        intent.putExtra(TARGET_COM_KEY, com);
        intent.putExtra(ACTION_ID_KEY, actionID);
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            ComErrorReporter.report("update_service_addcom", e.getMessage());
        }
    }

    /**
     * 触发强制删除目标component的更新任务
     *
     * @param actionID 触发此action的任务ID
     * @param com      目标component
     */
    public static void startServiceForDeleteCom(@Nullable Context context, @Nullable Component com, int actionID) {
        // Same checks as startServiceForAddCom; executeDeleteTask likewise drops an action ID of
        // 0.
        if (context == null || com == null) {
            LogUtil.error(TAG, "startServiceForDeleteCom param check failed");
            return;
        }
        LogUtil.debugDetail(TAG, "startServiceForDeleteCom", com.toString());
        Intent intent = new Intent(DELETE_COM_ACTION);
        intent.setClass(context, ComUpdateService.class);
        intent.putExtra(TARGET_COM_KEY, com);
        intent.putExtra(ACTION_ID_KEY, actionID);
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            ComErrorReporter.report("update_service_delcom", e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The DNS proxy is set on AsyncHttpClient before the scheduler is created, so it is in
        // place before any task runs.
        AsyncHttpClient.setDNSProxy(DnsProxyProvider.getDnsProxy());
        LogUtil.debug(TAG, "onCreate");
        // One scheduler lives for the whole service instance and every start command adds to it;
        // once it signals its tasks are done the service stops itself, so a later start command
        // creates a fresh service and scheduler.
        taskScheduler = new TaskScheduler(new TaskScheduler.OnTaskFinishedListener() {
            @Override
            public void onTaskFinished() {
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent can arrive when the system restarts the service; with nothing to queue, it
        // returns without running the scheduler.
        if (intent == null) {
            LogUtil.debug(TAG, "onStartCommand intent =- null");
            return START_NOT_STICKY;
        }
        LogUtil.debugDetail(TAG, "onStartCommand", intent.toString());
        String action = intent.getAction();
        // Any Throwable from reading extras or building a task is logged and swallowed, so the
        // scheduler still runs for tasks already queued.
        try {
            if (TextUtils.equals(action, UPDATE_COM_ACTION)) {
                executeUpdateTask(intent);
            } else if (TextUtils.equals(action, ADD_COM_ACTION)) {
                executeAddTask(intent);
            } else if (TextUtils.equals(action, DELETE_COM_ACTION)) {
                executeDeleteTask(intent);
            }
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(TAG, "onStartCommand unknown exception", e);
        }
        // execute runs even when the action is unknown or the request was rejected, so earlier
        // queued tasks still go ahead.
        taskScheduler.execute();
        // With START_NOT_STICKY, a killed process does not get the service recreated until another
        // start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 更新云端component
     */
    private void executeUpdateTask(@NotNull Intent intent) {
        LogUtil.debug(TAG, "executeUpdateTask " + intent.toString());
        // The flag is read before the task is queued; being a static field, it stays in force for
        // later work until another update intent overwrites it, and it defaults to true when the
        // extra is absent.
        readCheckComSignFlag(intent);
        taskScheduler.addTask(new UpdateComTask(getApplicationContext(), taskScheduler));
        // The preference is written once the task is queued, not after it runs; the task itself
        // runs later in taskScheduler.execute.
        saveUpdatePreference(intent);
    }

    /**
     * 更新目标component
     */
    private void executeAddTask(@NotNull Intent intent) {
        LogUtil.debug(TAG, "executeAddTask " + intent.toString());
        Component com = intent.getParcelableExtra(TARGET_COM_KEY);
        // 0 is both the default for a missing extra and a rejected value, so callers must pass a
        // non-zero ID; for example, startServiceForAddCom(ctx, com, 0) starts the service but
        // queues nothing.
        int actionID = intent.getIntExtra(ACTION_ID_KEY, 0);
        if (com == null || actionID == 0) {
            LogUtil.error(TAG, "onStartCommand ACTION_ADD_COM KEY_TARGET_COM is null");
            return;
        }
        taskScheduler.addTask(new AddComTask(getApplicationContext(), taskScheduler, com, actionID));
    }

    /**
     * 删除目标component
     */
    private void executeDeleteTask(@NotNull Intent intent) {
        LogUtil.debug(TAG, "executeDeleteTask " + intent.toString());
        Component com = intent.getParcelableExtra(TARGET_COM_KEY);
        int actionID = intent.getIntExtra(ACTION_ID_KEY, 0);
        if (com == null || actionID == 0) {
            LogUtil.error(TAG, "onStartCommand ACTION_DELETE_COM KEY_TARGET_COM is null");
            return;
        }
        taskScheduler.addTask(new DeleteComTask(getApplicationContext(), taskScheduler, com, actionID));
    }

    /**
     * 读Intent中是否需要验签的标志位
     */
    private void readCheckComSignFlag(@NotNull Intent intent) {
        IS_CHECK_COM_SIGN = intent.getBooleanExtra(IS_CHECK_COM_SIGN_KEY, true);
    }

    /**
     * 非后台更新时写入更新配置
     */
    private void saveUpdatePreference(@NotNull Intent intent) {
        // A missing extra reads as false, so such an intent saves the preference and arms the
        // alarm.
        boolean isBackgroundUpdate = intent.getBooleanExtra(IS_BACKGROUND_UPDATE_KEY, false);
        if (isBackgroundUpdate) {
            return;
        }
        ComUpdatePreference preference = new ComUpdatePreference(getApplicationContext());
        preference.save();
        // The receiver is woken every 30 minutes; it starts a background update while one is due.
        Intent retry = new Intent(getApplicationContext(), ComUpdateReceiver.class);
        // Request code 0 with the same explicit Intent gives the same PendingIntent each time, and
        // AlarmManager replaces an alarm set with a matching PendingIntent, so repeated
        // non-background updates reset one alarm instead of stacking them.
        PendingIntent operation = PendingIntent.getBroadcast(getApplicationContext(), 0, retry,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            // RTC does not wake the device, so a due alarm waits until the device is awake, and
            // inexact repeating lets the system batch firings; started at time T, the first firing
            // comes near T + 1,800,000 ms, then roughly every 30 minutes.
            alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + RETRY_INTERVAL,
                    RETRY_INTERVAL, operation);
        }
    }
}
