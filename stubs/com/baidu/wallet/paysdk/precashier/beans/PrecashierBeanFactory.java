// Stand-in for the wallet SDK (PrecashierBeanFactory): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.precashier.beans;

public class PrecashierBeanFactory {
}
