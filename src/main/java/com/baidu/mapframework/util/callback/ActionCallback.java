package com.baidu.mapframework.util.callback;

/**
 * The outcome of an asynchronous action.
 */
public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFailure(T error);
}
