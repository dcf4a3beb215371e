package com.baidu.baiduauto.wifi;

/**
 * App-level switch of the phone transfer: follows the cloud config while the app runs and stops
 * the transfer server when the app goes away.
 */
public class WifiCenter {

    private static final WifiCenter INSTANCE = new WifiCenter();

    private boolean initialised;

    public static WifiCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (!initialised) {
            initialised = true;
            WifiTransferConfig.getInstance().register();
        }
    }

    public synchronized void release() {
        if (initialised) {
            initialised = false;
            WifiTransferConfig.getInstance().unregister();
            WifiTransferManager.getInstance().stopServer();
        }
    }
}
