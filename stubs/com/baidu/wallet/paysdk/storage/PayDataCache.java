// Stand-in for the wallet SDK's payment flow state.
package com.baidu.wallet.paysdk.storage;

public class PayDataCache {

    private static final PayDataCache INSTANCE = new PayDataCache();

    private boolean remotePay;

    public static PayDataCache getInstance() {
        return INSTANCE;
    }

    public void setIsRemotePay(boolean remote) {
        remotePay = remote;
    }

    public boolean isRemotePay() {
        return remotePay;
    }

    public void setFromPreCashier() {
    }

    public void resetFromPrecashier() {
    }
}
