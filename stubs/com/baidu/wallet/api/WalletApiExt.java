// Stand-in for the wallet SDK's extension entry: no wallet login runs, so there is no login state to sync to the listener.
package com.baidu.wallet.api;

public class WalletApiExt {

    private static final WalletApiExt INSTANCE = new WalletApiExt();

    public static WalletApiExt getInstance() {
        return INSTANCE;
    }

    public void setLoginSyncListener(WalletApiExtListener.LoginstatuSyncListener listener) {
    }
}
