// Stand-in for the wallet SDK's login helper: the sign-in stand-in never logs in, so a wallet login always fails.
package com.baidu.wallet.api;

import android.content.Context;

import java.util.Map;

public class WalletLoginHelper {

    /** Login failure code handed to the listener. */
    public static final int LOGIN_FAILED = -1;

    private static final WalletLoginHelper INSTANCE = new WalletLoginHelper();

    private IWalletListener hostListener;

    public static WalletLoginHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, IWalletListener listener) {
        hostListener = listener;
    }

    public boolean isLogin() {
        return false;
    }

    public void login(ILoginBackListener listener) {
        if (listener != null) {
            listener.onFail(LOGIN_FAILED, "login failed");
        }
    }

    public void onLoginChanaged(Context context, Map<String, String> loginData) {
    }

    public boolean startPage(String url) {
        return hostListener != null && hostListener.startPage(url);
    }
}
