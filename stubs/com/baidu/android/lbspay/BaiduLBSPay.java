// Stand-in for the aggregate-payment SDK: no payment service is there, so every order answers unpaid.
package com.baidu.android.lbspay;

import android.content.Context;

import java.util.Map;

public class BaiduLBSPay {

    public static final int PAY_STATUS_UNPAID = 2;

    private static final BaiduLBSPay INSTANCE = new BaiduLBSPay();

    public static BaiduLBSPay getInstance() {
        return INSTANCE;
    }

    public void doPolymerPay(Context context, LBSPayBack callback, Map<String, String> params) {
        callback.onPayResult(PAY_STATUS_UNPAID, "unpaid");
    }
}
