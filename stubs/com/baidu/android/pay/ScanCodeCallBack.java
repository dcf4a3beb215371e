// Stand-in for the payment SDK (ScanCodeCallBack): not reached on the start path, so it stays empty.
package com.baidu.android.pay;

public class ScanCodeCallBack {
}
