// Stand-in for the wallet SDK (PrecashierDefaultPayTypeBean): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.precashier.beans;

public class PrecashierDefaultPayTypeBean {
}
