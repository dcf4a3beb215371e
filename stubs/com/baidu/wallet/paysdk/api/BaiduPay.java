// Stand-in for the wallet SDK (BaiduPay): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.api;

public class BaiduPay {
    public static class IBindCardCallback {
    }
}
