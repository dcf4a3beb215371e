// Stand-in for the wallet SDK (PayResultContent): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.payresult.datamodel;

public class PayResultContent {
}
