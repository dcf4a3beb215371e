// Stand-in for the wallet SDK (PayPreferenceManager): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.storage;

public class PayPreferenceManager {
}
