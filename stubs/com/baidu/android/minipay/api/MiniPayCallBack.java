// Stand-in for the mini wallet's payment result callback.
package com.baidu.android.minipay.api;

public interface MiniPayCallBack {
    void onPayResult(int statusCode, String description);

    boolean isHideLoadingDialog();
}
