// Stand-in for the wallet SDK: no wallet service is there, so no wallet page opens and every payment answers
// unpaid.
package com.baidu.wallet.api;

import android.app.Application;
import android.content.Context;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduWallet {

    public static final int PAY_STATUS_UNPAID = 2;

    private static final BaiduWallet INSTANCE = new BaiduWallet();

    public static BaiduWallet getInstance() {
        return INSTANCE;
    }

    public void initWallet(IWalletListener listener, Application app, String source) {
    }

    public void startWallet(Context context) {
    }

    public void gotoWalletService(Context context, String serviceId, String params) {
    }

    public void accessWalletEntry(Context context, String entry) {
    }

    public void doPay(Context context, String orderInfo, PayCallBack callback, Map<String, String> params) {
        callback.onPayResult(PAY_STATUS_UNPAID, "unpaid");
    }

    /** Wallet data is asked for; the callback hears unpaid and there is no data to return. */
    public String getWalletOuterInterface(Context context, IWalletOuterInterfaceListener callback) {
        callback.onReceived(PAY_STATUS_UNPAID, "unpaid");
        return "";
    }
}
