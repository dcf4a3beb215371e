package com.baidu.baidumaps.common.mapview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.AppContext;

/**
 * The user's route preference (a bit set of avoid-toll, avoid-highway and similar choices), kept
 * in SharedPreferences. It is loaded when the map container starts and saved when it stops. It
 * also leads back from navigation pages to the route page or another page of the history.
 */
public class RoutePreferenceManager {
    private static final RoutePreferenceManager INSTANCE = new RoutePreferenceManager();
    private static final String TAG = "RoutePreference";
    private static final String PREFS = "route_preference";
    private static final String KEY = "prefer";

    private int preference;
    private boolean started;

    public static RoutePreferenceManager getInstance() {
        return INSTANCE;
    }

    /** Back to the car route result page, which gets args as its backward arguments. */
    public void backToRoutePage(Bundle args) {
        backToPage(AutoCarResultPage.class.getName(), args);
    }

    /**
     * Drops the pages above the latest record of pageName and shows it with args as its backward
     * arguments; opens it with args when the history holds none.
     */
    public void backToPage(String pageName, Bundle args) {
        TaskManager taskManager = TaskManagerFactory.getTaskManager();
        Activity activity = taskManager.getContainerActivity();
        if (!(activity instanceof BaseTask)) {
            return;
        }
        BaseTask task = (BaseTask) activity;
        HistoryRecord record = new HistoryRecord(task.getClass().getName(), pageName);
        taskManager.resetStackStatus(record);
        if (record.matches(taskManager.getLatestRecord())) {
            task.handleBack(args);
        } else {
            task.navigateTo(pageName, null, args);
        }
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Context context = AppContext.getContext();
        if (context != null) {
            preference = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, 0);
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        Context context = AppContext.getContext();
        if (context != null) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            editor.putInt(KEY, preference).apply();
        }
    }
}
