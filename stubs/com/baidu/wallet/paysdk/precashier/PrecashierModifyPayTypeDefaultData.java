// Stand-in for the wallet SDK (PrecashierModifyPayTypeDefaultData): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.precashier;

public class PrecashierModifyPayTypeDefaultData {
}
