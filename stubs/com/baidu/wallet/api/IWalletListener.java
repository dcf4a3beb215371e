// Stand-in for the wallet SDK's host hooks (share, light-app call, login, page start, location).
package com.baidu.wallet.api;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.Set;

public interface IWalletListener {

    boolean callShare(Activity activity, Map<String, String> params, ILightappInvokerCallback callback);

    void lightappInvoke(Context context, String params, ILightappInvokerCallback callback);

    void login(ILoginBackListener listener);

    boolean startPage(String url);

    Set<String> getMethodList();

    boolean getCurrentLocation(ILocationCallback callback);
}
