package com.baidu.mapframework.scenefw.binding;

/**
 * Asynchronous work whose progress (loading, success, failure) is reported through its tracker.
 */
public interface Task<T> {

    void execute();

    void cancel();

    Tracker<T> getTracker();
}
