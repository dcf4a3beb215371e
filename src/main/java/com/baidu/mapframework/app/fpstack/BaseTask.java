package com.baidu.mapframework.app.fpstack;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.Stack;

/**
 * An activity that shows pages. Opening a page adds a history record to the task manager; going
 * back drops the latest record and shows the page of the one below it.
 */
public class BaseTask extends FragmentActivity implements Task {

    protected PageNavigator mNavigator = new PageNavigator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        create(savedInstanceState);
    }

    /**
     * The activity creation of a task. Pages are rebuilt from the history records rather than
     * restored by the fragment manager, so saved fragments are not restored.
     */
    protected void create(Bundle savedInstanceState) {
        super.onCreate(null);
        mNavigator.setContainerActivity(this);
        getTaskManager().attach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTaskManager().attach(this);
        getTaskManager().runPendingNavigation(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getTaskManager().detach(this);
    }

    @Override
    public TaskManager getTaskManager() {
        return TaskManagerFactory.getTaskManager();
    }

    @Override
    public Stack<Page> getPageStack() {
        return mNavigator.getPageStack();
    }

    /**
     * Makes a later launch's intent the one {@link #getIntent()} returns, before it is handled.
     */
    protected void newIntent(Intent intent) {
        setIntent(intent);
    }

    @Override
    public void navigateTo(String pageName, String pageSignature, Bundle args) {
        TaskManager taskManager = getTaskManager();
        HistoryRecord record = new HistoryRecord(getClass().getName(), pageName, pageSignature);
        if (!record.matches(taskManager.getLatestRecord())) {
            taskManager.pushRecord(record);
        }
        mNavigator.showPage(pageName, pageSignature, args, false);
        mNavigator.trim(taskManager.getHistoryRecords(), getClass().getName());
        taskManager.notifyPageStackChanged();
    }

    @Override
    public boolean goBack() {
        return goBack(null);
    }

    /**
     * Drops the latest record and shows the previous page with args as its backward arguments.
     * With no record left the page stack is empty and the listeners (or this task) finish.
     * Returns false when the task finished.
     */
    @Override
    public boolean goBack(Bundle args) {
        TaskManager taskManager = getTaskManager();
        taskManager.popRecord();
        if (taskManager.getLatestRecord() == null) {
            if (!taskManager.notifyPageStackChanged()) {
                finish();
            }
            return false;
        }
        // The page left is dropped first, so handleBack finds the page of the latest record on top.
        mNavigator.trim(taskManager.getHistoryRecords(), getClass().getName());
        if (!handleBack(args)) {
            finish();
            return false;
        }
        return true;
    }

    /**
     * Shows the page of the latest record after a goBack. A record of another task finishes this
     * one, so that task shows it. Returns false when there is no record.
     */
    @Override
    public boolean handleBack(Bundle args) {
        TaskManager taskManager = getTaskManager();
        HistoryRecord record = taskManager.getLatestRecord();
        if (record == null) {
            return false;
        }
        if (record.taskName != null && !record.taskName.equals(getClass().getName())) {
            finish();
            return true;
        }
        BasePage page = mNavigator.showPage(record.pageName, record.pageSignature, args, true);
        mNavigator.trim(taskManager.getHistoryRecords(), getClass().getName());
        if (page != null) {
            page.onBackFromOtherPage(args);
        }
        return true;
    }

    /**
     * The top page gets the key first. If it neither handled it nor opened another page, the task
     * goes back.
     */
    @Override
    public void onBackPressed() {
        BasePage top = mNavigator.getTopPage();
        if (top == null) {
            super.onBackPressed();
            return;
        }
        if (top.onBackPressed() || top != mNavigator.getTopPage()) {
            return;
        }
        goBack(null);
    }
}
