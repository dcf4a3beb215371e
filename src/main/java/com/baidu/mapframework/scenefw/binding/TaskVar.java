package com.baidu.mapframework.scenefw.binding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current task of some kind (e.g. the route search). Stage callbacks follow whatever
 * task it holds; before any task is set it holds one that never starts.
 */
public class TaskVar<T> {

    /**
     * Told the stages of the held task.
     */
    public interface TaskStageCallback {
        void onNotStart();

        void onLoading();

        void onSuccess(Object result);

        void onFailed(Exception e);
    }

    interface TaskChangeListener<T> {
        void onTaskChanged(Task<T> task);
    }

    private final List<TaskStageCallback> callbacks = new CopyOnWriteArrayList<TaskStageCallback>();
    private final List<TaskChangeListener<T>> changeListeners =
            new CopyOnWriteArrayList<TaskChangeListener<T>>();
    private Task<T> task = new IdleTask<T>();

    public Task<T> getTask() {
        return task;
    }

    /**
     * Switches the callbacks over to task and tells them its current stage.
     */
    public void setTask(Task<T> newTask) {
        if (newTask == null) {
            newTask = new IdleTask<T>();
        }
        if (newTask == task) {
            return;
        }
        for (TaskStageCallback callback : callbacks) {
            task.getTracker().unsubscribe(callback);
        }
        task = newTask;
        for (TaskStageCallback callback : callbacks) {
            newTask.getTracker().subscribe(callback);
            deliverStage(callback);
        }
        for (TaskChangeListener<T> listener : changeListeners) {
            listener.onTaskChanged(newTask);
        }
    }

    public void subscribeTask(TaskStageCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
            task.getTracker().subscribe(callback);
        }
    }

    void addTaskChangeListener(TaskChangeListener<T> listener) {
        changeListeners.add(listener);
    }

    void removeTaskChangeListener(TaskChangeListener<T> listener) {
        changeListeners.remove(listener);
    }

    private void deliverStage(TaskStageCallback callback) {
        Tracker<T> tracker = task.getTracker();
        switch (tracker.getStage()) {
            case LOADING:
                callback.onLoading();
                break;
            case SUCCESS:
                callback.onSuccess(tracker.getResult());
                break;
            case FAILED:
                callback.onFailed(tracker.getException());
                break;
            default:
                callback.onNotStart();
                break;
        }
    }

    /**
     * A task that does nothing and stays not started.
     */
    private static class IdleTask<T> implements Task<T> {
        private final Tracker<T> tracker = new Tracker<T>();

        @Override
        public void execute() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public Tracker<T> getTracker() {
            return tracker;
        }
    }
}
