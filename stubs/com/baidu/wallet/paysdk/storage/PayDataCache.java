// Stand-in for the wallet SDK (PayDataCache): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.storage;

public class PayDataCache {
}
