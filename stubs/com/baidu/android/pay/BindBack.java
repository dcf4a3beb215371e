// Stand-in for the payment SDK (BindBack): not reached on the start path, so it stays empty.
package com.baidu.android.pay;

public class BindBack {
}
