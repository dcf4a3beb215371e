// Stand-in for the wallet SDK's public entry points, as the wallet delegate implements them.
package com.baidu.wallet.api;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.pay.BindBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.rnauth.RNAuthCallBack;

import java.util.Map;

public interface IWalletFacade {

    void initWallet(Context context);

    void initWallet(Context context, String channelNo);

    void initWallet(IWalletListener listener, Context context, String channelNo, ISecurityListener securityListener);

    void initWallet(IWalletListener listener, Context context, String channelNo);

    boolean startWallet(Context context);

    void doPay(Context context, String orderInfo, PayCallBack callback);

    void doPay(Context context, String orderInfo, PayCallBack callback, Map<String, String> mapExt);

    void doBindCardIndependent(Context context, BindBack bindBack, String jsonParams);

    void doCheckPwd(Context context, Map<String, String> exts, CheckCallBack callback);

    void doBind(Context context, BindBack bindBack, Map<String, String> params);

    void doRNAuth(Context context, Map<String, String> params, RNAuthCallBack callback);

    void checkPwd(Context context, CheckCallBack callback);

    void openH5Module(Context context, String url, boolean showShare);

    void openH5Module(Context context, String url, boolean showShare, Bundle bundle);

    void gotoWalletService(Context context, String serviceId, String params);

    void accessWalletEntry(Context context, String moduleJson);

    void setDebugOn(Context context, boolean debugOn);

    String getBindUrl(String url);

    String getWalletOuterInterface(Context context, IWalletOuterInterfaceListener listener);
}
