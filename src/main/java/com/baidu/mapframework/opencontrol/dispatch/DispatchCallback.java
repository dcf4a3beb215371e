package com.baidu.mapframework.opencontrol.dispatch;

/**
 * Receives the JSON response of one dispatched command.
 */
public interface DispatchCallback {

    void onResult(String response);
}
