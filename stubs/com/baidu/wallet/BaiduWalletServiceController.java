// Stand-in for the wallet SDK (BaiduWalletServiceController): not reached on the start path, so it stays empty.
package com.baidu.wallet;

public class BaiduWalletServiceController {
}
