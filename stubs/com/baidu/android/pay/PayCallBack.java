// Stand-in for the payment SDK (PayCallBack): not reached on the start path, so it stays empty.
package com.baidu.android.pay;

public class PayCallBack {
}
