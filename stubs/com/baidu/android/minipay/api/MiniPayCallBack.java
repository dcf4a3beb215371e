// Stand-in for the payment SDK (MiniPayCallBack): not reached on the start path, so it stays empty.
package com.baidu.android.minipay.api;

public class MiniPayCallBack {
}
