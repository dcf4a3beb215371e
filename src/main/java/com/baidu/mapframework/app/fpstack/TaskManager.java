package com.baidu.mapframework.app.fpstack;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapframework.scenefw.Scene;
import com.baidu.mapframework.scenefw.ScenePage;
import com.baidu.mapframework.scenefw.SceneStackManager;
import com.baidu.platform.comapi.AppContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The page history of the app and the tasks (activities) that show it. navigateTo opens a page in
 * the task in front; when none is running, the last registered root task is started and opens the
 * page once it is resumed.
 */
public class TaskManager {

    /**
     * Told after each change of the page history; empty is true once no record is left.
     */
    public interface IPageStackChangedListener {
        void onPageStackChanged(boolean empty);
    }

    private final Stack<HistoryRecord> historyRecords = new Stack<HistoryRecord>();
    private final List<String> rootTasks = new ArrayList<String>();
    private final List<WeakReference<BaseTask>> tasks = new ArrayList<WeakReference<BaseTask>>();
    private final List<IPageStackChangedListener> listeners =
            new CopyOnWriteArrayList<IPageStackChangedListener>();
    private HistoryRecord rootRecord;
    private String pendingPage;
    private Bundle pendingArgs;

    TaskManager() {
    }

    public void registerRootTask(String taskName) {
        if (!rootTasks.contains(taskName)) {
            rootTasks.add(taskName);
        }
    }

    /**
     * Registers the callbacks for the activity lifecycle of the application they belong to.
     */
    public void setActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        Application application = null;
        if (callbacks instanceof Application) {
            application = (Application) callbacks;
        } else if (AppContext.getContext() != null
                && AppContext.getContext().getApplicationContext() instanceof Application) {
            application = (Application) AppContext.getContext().getApplicationContext();
        }
        if (application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public void registerPageStackChangedListener(IPageStackChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Makes task the one in front, which shows the pages opened from now on.
     */
    public void attach(BaseTask task) {
        detach(task);
        tasks.add(new WeakReference<BaseTask>(task));
    }

    void detach(BaseTask task) {
        Iterator<WeakReference<BaseTask>> it = tasks.iterator();
        while (it.hasNext()) {
            BaseTask item = it.next().get();
            if (item == null || item == task) {
                it.remove();
            }
        }
    }

    /**
     * The record the history starts from; it is put into an empty history.
     */
    public void setRootRecord(HistoryRecord record) {
        rootRecord = record;
        if (historyRecords.isEmpty() && record != null) {
            historyRecords.push(record);
        }
    }

    /**
     * Drops the whole history and starts it again from record.
     */
    public void resetRootRecord(HistoryRecord record) {
        historyRecords.clear();
        rootRecord = null;
        setRootRecord(record);
    }

    public HistoryRecord getRootRecord() {
        return rootRecord;
    }

    /**
     * The task in front, or null when none is running.
     */
    public Activity getContainerActivity() {
        BaseTask task = frontTask();
        return task;
    }

    /**
     * The task in front, else the application context.
     */
    public Context getContext() {
        BaseTask task = frontTask();
        return task != null ? task : AppContext.getContext();
    }

    public void navigateTo(Context context, String pageName) {
        navigateTo(context, pageName, null);
    }

    public void navigateTo(Context context, String pageName, Bundle args) {
        BaseTask task = frontTask();
        if (task != null) {
            task.navigateTo(pageName, null, args);
            return;
        }
        if (rootTasks.isEmpty() || context == null) {
            return;
        }
        pendingPage = pageName;
        pendingArgs = args;
        try {
            Intent intent = new Intent(context, Class.forName(rootTasks.get(rootTasks.size() - 1)));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            pendingPage = null;
            pendingArgs = null;
        }
    }

    /**
     * Opens the page a navigateTo asked for while no task was running.
     */
    void runPendingNavigation(BaseTask task) {
        if (pendingPage != null) {
            String page = pendingPage;
            Bundle args = pendingArgs;
            pendingPage = null;
            pendingArgs = null;
            task.navigateTo(page, null, args);
        }
    }

    /**
     * Enters the scene sceneId: it becomes the current scene, shown by the scene page.
     */
    public void navigateToScene(Context context, String sceneId, Bundle args) {
        SceneStackManager.getInstance().push(new Scene(sceneId));
        navigateTo(context, ScenePage.class.getName(), args);
    }

    public HistoryRecord getLatestRecord() {
        return historyRecords.isEmpty() ? null : historyRecords.peek();
    }

    public Stack<HistoryRecord> getHistoryRecords() {
        return historyRecords;
    }

    void pushRecord(HistoryRecord record) {
        historyRecords.push(record);
    }

    HistoryRecord popRecord() {
        return historyRecords.isEmpty() ? null : historyRecords.pop();
    }

    /**
     * Removes every record of that task and page (and signature, if given).
     */
    public void removeStackRecord(HistoryRecord record) {
        Iterator<HistoryRecord> it = historyRecords.iterator();
        while (it.hasNext()) {
            if (record.matches(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Drops the records above the latest one matching record, so going back returns to it.
     */
    public void resetStackStatus(HistoryRecord record) {
        for (int i = historyRecords.size() - 1; i >= 0; i--) {
            if (record.matches(historyRecords.get(i))) {
                while (historyRecords.size() > i + 1) {
                    historyRecords.pop();
                }
                return;
            }
        }
    }

    /**
     * Drops the whole history.
     */
    public void clear() {
        historyRecords.clear();
    }

    /**
     * Drops history, tasks and any pending navigation at exit.
     */
    public void destroy() {
        historyRecords.clear();
        tasks.clear();
        rootRecord = null;
        pendingPage = null;
        pendingArgs = null;
    }

    /**
     * True while the app asks for the night UI mode.
     */
    public boolean getNightMode() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
    }

    /**
     * Tells the listeners whether the history is empty; false when there is no listener.
     */
    boolean notifyPageStackChanged() {
        boolean empty = historyRecords.isEmpty();
        for (IPageStackChangedListener listener : listeners) {
            listener.onPageStackChanged(empty);
        }
        return !listeners.isEmpty();
    }

    private BaseTask frontTask() {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            BaseTask task = tasks.get(i).get();
            if (task != null && !task.isFinishing()) {
                return task;
            }
        }
        return null;
    }
}
