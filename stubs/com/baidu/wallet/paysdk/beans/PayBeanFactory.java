// Stand-in for the wallet SDK (PayBeanFactory): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.beans;

public class PayBeanFactory {
}
