package com.baidu.baiduauto.wifi;

/**
 * Connection state of the phone transfer as the status panel shows it.
 */
public interface TransferStateListener {

    void onIdle();

    void onConnected();

    void onDisconnected();

    void onError();
}
