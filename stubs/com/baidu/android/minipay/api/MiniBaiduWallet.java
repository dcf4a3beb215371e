// Stand-in for the mini wallet: there is no wallet service, so every payment answers unpaid.
package com.baidu.android.minipay.api;

import android.content.Context;

import java.util.Map;

public class MiniBaiduWallet {

    public static final int PAY_STATUS_UNPAID = 2;

    private static final MiniBaiduWallet INSTANCE = new MiniBaiduWallet();

    public static MiniBaiduWallet getInstance() {
        return INSTANCE;
    }

    public void doPay(Context context, String orderInfo, Map<String, String> ext, String channel, MiniPayCallBack callback) {
        callback.onPayResult(PAY_STATUS_UNPAID, "unpaid");
    }
}
