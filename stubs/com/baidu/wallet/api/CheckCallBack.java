// Stand-in for the wallet SDK's password check result callback.
package com.baidu.wallet.api;

public interface CheckCallBack {
    void onCheckResult(int statusCode, String desc);
}
