// Stand-in for the wallet SDK (WalletApiExt): not reached on the start path, so it stays empty.
package com.baidu.wallet.api;

public class WalletApiExt {
}
