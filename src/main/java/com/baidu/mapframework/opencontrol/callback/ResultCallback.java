package com.baidu.mapframework.opencontrol.callback;

/**
 * Outcome of a handled command: a result or the exception that stopped it.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception e);
}
