package com.baidu.baiduauto.wifi;

/**
 * Server and connection events of the phone transfer, for the page on screen.
 */
public interface WifiTransferListener {

    void onServerStarted();

    void onClientConnected();

    void onClientDisconnected();

    void onServerStopped();
}
