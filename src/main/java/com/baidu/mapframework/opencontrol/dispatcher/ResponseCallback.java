package com.baidu.mapframework.opencontrol.dispatcher;

/**
 * Receives the JSON response of a command.
 */
public interface ResponseCallback {

    void onResponse(String response);
}
