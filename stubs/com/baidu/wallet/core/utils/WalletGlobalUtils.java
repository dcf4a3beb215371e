// Stand-in for the wallet SDK (WalletGlobalUtils): not reached on the start path, so it stays empty.
package com.baidu.wallet.core.utils;

public class WalletGlobalUtils {
}
