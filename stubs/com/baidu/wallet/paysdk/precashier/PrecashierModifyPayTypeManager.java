// Stand-in for the wallet SDK (PrecashierModifyPayTypeManager): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.precashier;

public class PrecashierModifyPayTypeManager {
}
