// Stand-in for the wallet SDK's extension entry: it keeps the login-sync listener.
package com.baidu.wallet.api;

public class WalletApiExt {

    private static final WalletApiExt INSTANCE = new WalletApiExt();

    private WalletApiExtListener.LoginstatuSyncListener loginSyncListener;

    public static WalletApiExt getInstance() {
        return INSTANCE;
    }

    public void setLoginSyncListener(WalletApiExtListener.LoginstatuSyncListener listener) {
        loginSyncListener = listener;
    }
}
