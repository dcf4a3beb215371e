// Stand-in for the payment SDK (LBSPayBack): not reached on the start path, so it stays empty.
package com.baidu.android.lbspay;

public class LBSPayBack {
}
