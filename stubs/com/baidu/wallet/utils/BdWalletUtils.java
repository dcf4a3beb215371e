// Stand-in for the wallet SDK (BdWalletUtils): not reached on the start path, so it stays empty.
package com.baidu.wallet.utils;

public class BdWalletUtils {
}
