// Stand-in for the wallet SDK's login-result listener.
package com.baidu.wallet.api;

public interface ILoginBackListener {
    void onSuccess(int type, String json);

    void onFail(int type, String json);
}
