// Stand-in for the wallet SDK (PayStatHelper): not reached on the start path, so it stays empty.
package com.baidu.wallet.base.paystat;

public class PayStatHelper {
}
