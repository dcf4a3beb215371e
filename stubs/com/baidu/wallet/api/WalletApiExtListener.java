// Stand-in for the wallet SDK's extension listeners.
package com.baidu.wallet.api;

import android.content.Context;

public class WalletApiExtListener {

    public interface LoginstatuSyncListener {
        void syncLoginStatus(Context context, String uid);

        void onWebViewLogout(Context context);

        void onHandleWalletError(int errorCode);
    }
}
