// Stand-in for the payment SDK's pay-code screen result callback.
package com.baidu.android.pay;

public interface ScanCodeCallBack {
    void onSuccess(String result);

    void onCancel();
}
