// Stand-in for the wallet SDK's pre-cashier JSON result callback.
package com.baidu.wallet.api;

public interface IPrecashierCallback {
    void onResult(String json);
}
