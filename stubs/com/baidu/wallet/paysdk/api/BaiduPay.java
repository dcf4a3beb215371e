// Stand-in for the wallet SDK's payment core: no wallet account is logged in and no wallet server is there, so every
// payment answers unpaid and every bind, check or real-name request fails.
package com.baidu.wallet.paysdk.api;

import android.content.Context;

import com.baidu.android.pay.BindBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.android.pay.ScanCodeCallBack;
import com.baidu.wallet.api.CheckCallBack;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.paysdk.datamodel.PrecashierCreateOrderResponse;
import com.baidu.wallet.rnauth.RNAuthCallBack;

import java.util.Map;

public class BaiduPay {

    public static final int PAY_STATUS_UNPAID = 2;
    public static final int ERR_NOT_LOGGED_IN = 5003;
    private static final String NOT_LOGGED_IN = "not logged in";

    private static final BaiduPay INSTANCE = new BaiduPay();

    private ScanCodeCallBack scanCallback;

    public interface IBindCardCallback {
        void onChangeSucceed(String orderNo);

        void onChangeFailed(String orderNo);
    }

    public static BaiduPay getInstance() {
        return INSTANCE;
    }

    /**
     * The callback runs at once, inside this call and before it returns, with no screen opened.
     * The SDK's own doPay reports the result only after its payment screens have finished.
     */
    public void doPay(Context context, String orderInfo, PayCallBack callback, Map<String, String> ext) {
        if (callback != null) {
            callback.onPayResult(PAY_STATUS_UNPAID, NOT_LOGGED_IN);
        }
    }

    public void doRemotePay(Context context, String orderInfo, PayCallBack callback, Map<String, String> ext) {
        doPay(context, orderInfo, callback, ext);
    }

    public void doPrecashierPay(Context context, String orderInfo, PayCallBack callback, Map<String, String> ext,
            PrecashierCreateOrderResponse response) {
        doPay(context, orderInfo, callback, ext);
    }

    public void preOrderPay(Context context, String orderToken, String extra, PayCallBack callback, Map<String, String> ext) {
        doPay(context, orderToken, callback, ext);
    }

    public void setBindCardbackExt(BindBack back) {
    }

    public void clearBindCallbackExt() {
    }

    public void bindCardOnCardaddReturn(Context context, BindCardEntry.OnReturn onReturn, BeanRequestCache.BindCategory category,
            int from, String orderNo, String params) {
        onReturn.onFailed(ERR_NOT_LOGGED_IN, NOT_LOGGED_IN);
    }

    public void bindCard(Context context, IBindCardCallback callback, BeanRequestCache.BindCategory category, int from,
            String orderNo, Object payRequest, Object extra, Object cardInfo, boolean fromPay, String params) {
        callback.onChangeFailed(orderNo);
    }

    public void doBindCardExt(Context context, BindBack back, Map<String, String> params, String orderInfo) {
        if (back != null) {
            back.onBindResult(PAY_STATUS_UNPAID, NOT_LOGGED_IN);
        }
    }

    public void doCheckPwd(Context context, Map<String, String> ext, CheckCallBack callback) {
        checkPwd(context, callback);
    }

    public void checkPwd(Context context, CheckCallBack callback) {
        if (callback != null) {
            callback.onCheckResult(PAY_STATUS_UNPAID, NOT_LOGGED_IN);
        }
    }

    public void doRNAuth(Context context, Map<String, String> params, RNAuthCallBack callback) {
        if (callback != null) {
            callback.onRNAuthResult(ERR_NOT_LOGGED_IN, NOT_LOGGED_IN);
        }
    }

    public ScanCodeCallBack getScanCallback() {
        return scanCallback;
    }

    public void setScanCallback(ScanCodeCallBack callback) {
        scanCallback = callback;
    }
}
