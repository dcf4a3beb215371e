/*
 * Holds the stage, result and exception of one task. setLoading and setSuccess update the stage
 * and then tell each subscribed callback. subscribe and unsubscribe are package-private for
 * TaskVar, which also reports the current stage itself when it switches tasks.
 */
package com.baidu.mapframework.scenefw.binding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stage of a task (not started, loading, success, failed) and its result; subscribed
 * callbacks are told each change.
 */
public class Tracker<T> {

    public enum Stage {
        NOT_START,
        LOADING,
        SUCCESS,
        FAILED
    }

    /**
     * A copy-on-write list, so a callback can unsubscribe while it is being notified.
     */
    private final List<TaskVar.TaskStageCallback> callbacks =
            new CopyOnWriteArrayList<TaskVar.TaskStageCallback>();
    private Stage stage = Stage.NOT_START;
    private T result;
    private Exception exception;

    public Stage getStage() {
        return stage;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public void setLoading() {
        stage = Stage.LOADING;
        for (TaskVar.TaskStageCallback callback : callbacks) {
            callback.onLoading();
        }
    }

    /**
     * The result is stored so that TaskVar.deliverStage can pass it to callbacks that subscribe
     * after the success.
     */
    public void setSuccess(T result) {
        this.result = result;
        stage = Stage.SUCCESS;
        for (TaskVar.TaskStageCallback callback : callbacks) {
            callback.onSuccess(result);
        }
    }

    void subscribe(TaskVar.TaskStageCallback callback) {
        // Ignores duplicates, so a callback subscribed twice still gets each change only once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    void unsubscribe(TaskVar.TaskStageCallback callback) {
        callbacks.remove(callback);
    }
}
