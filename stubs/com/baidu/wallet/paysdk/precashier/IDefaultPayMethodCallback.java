// Stand-in for the wallet SDK's default pay-method answer callback.
package com.baidu.wallet.paysdk.precashier;

public interface IDefaultPayMethodCallback {
    void onReceived(int result, String content);
}
