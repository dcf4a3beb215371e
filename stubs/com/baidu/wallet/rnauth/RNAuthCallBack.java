// Stand-in for the wallet SDK's real-name check result callback.
package com.baidu.wallet.rnauth;

public interface RNAuthCallBack {
    void onRNAuthResult(int authCode, String desc);
}
