// Stand-in for the wallet SDK (BeanActivity): not reached on the start path, so it stays empty.
package com.baidu.wallet.core.beans;

public class BeanActivity {
}
