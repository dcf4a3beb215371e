// Stand-in for the wallet SDK (BeanManager): not reached on the start path, so it stays empty.
package com.baidu.wallet.core.beans;

public class BeanManager {
}
