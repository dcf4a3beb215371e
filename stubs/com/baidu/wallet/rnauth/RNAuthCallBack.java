// Stand-in for the wallet SDK (RNAuthCallBack): not reached on the start path, so it stays empty.
package com.baidu.wallet.rnauth;

public class RNAuthCallBack {
}
