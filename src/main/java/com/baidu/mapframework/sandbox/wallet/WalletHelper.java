/*
 * Thin facade over the wallet and LBS pay SDK singletons: each method unpacks a Bundle built by
 * the caller and forwards it to one SDK call. Arguments arrive in Bundle slots named arg1 and
 * arg2, with token maps wrapped in SerializableMap. Wallet setup passes the fixed source tag, and
 * wallet-entry access is posted to the main thread.
 */
package com.baidu.mapframework.sandbox.wallet;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.lbspay.BaiduLBSPay;
import com.baidu.android.lbspay.LBSPayBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.mapframework.sandbox.utils.SerializableMap;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.IWalletListener;
import com.baidu.wallet.api.IWalletOuterInterfaceListener;
import com.baidu.wallet.api.WalletApiExt;
import com.baidu.wallet.api.WalletApiExtListener;

public class WalletHelper {

    public static final String WALLET_SOURCE = "bdmap";

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread calls
     * accessWalletEntry2.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void initWallet2(Application app, IWalletListener listener) {
        BaiduWallet.getInstance().initWallet(listener, app, WALLET_SOURCE);
    }

    public void setLoginStatusListener(WalletApiExtListener.LoginstatuSyncListener listener) {
        WalletApiExt.getInstance().setLoginSyncListener(listener);
    }

    public void startWallet2(Context context) {
        BaiduWallet.getInstance().startWallet(context);
    }

    public void payLbsPolymer(Context context, LBSPayBack callback, Bundle bundle) {
        // The bundle must hold a SerializableMap under "arg1". A missing entry gives
        // null, and getMap then throws NullPointerException. A different type throws
        // ClassCastException.
        SerializableMap stokenMap = (SerializableMap) bundle.getSerializable("arg1");
        BaiduLBSPay.getInstance().doPolymerPay(context, callback, stokenMap.getMap());
    }

    public void pay(Context context, PayCallBack callback, Bundle bundle) {
        // The layout is shifted from payLbsPolymer: the order string is in arg1 and the
        // SerializableMap is in arg2. A missing arg2 fails in the same way, on getMap.
        String orderInfo = bundle.getString("arg1");
        SerializableMap stokenMap = (SerializableMap) bundle.getSerializable("arg2");
        BaiduWallet.getInstance().doPay(context, orderInfo, callback, stokenMap.getMap());
    }

    public void payLbsPolymerRequest(Context context, LBSPayBack callback, Bundle bundle) {
        // Same bundle layout and SDK call as payLbsPolymer.
        SerializableMap stokenMap = (SerializableMap) bundle.getSerializable("arg1");
        BaiduLBSPay.getInstance().doPolymerPay(context, callback, stokenMap.getMap());
    }

    public void openWalletService(Context context) {
        // String.valueOf(32L) passes the text "32" as the service argument, with an empty string
        // after it.
        BaiduWallet.getInstance().gotoWalletService(context, String.valueOf(32L), "");
    }

    /**
     * 获取外部接口
     */
    public String getOuterInterface(Context context, IWalletOuterInterfaceListener listener) {
        return BaiduWallet.getInstance().getWalletOuterInterface(context, listener);
    }

    public void accessWalletEntry2(final Context context, final Bundle bundle) {
        // The call is deferred to the main thread. The bundle is read only when the runnable runs,
        // so changes made to it before then are seen.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {

                BaiduWallet.getInstance().accessWalletEntry(context, bundle.getString("arg1"));
            }
        });
    }

}
