// Stand-in for the wallet SDK (PayRequest): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.datamodel;

public class PayRequest {
}
