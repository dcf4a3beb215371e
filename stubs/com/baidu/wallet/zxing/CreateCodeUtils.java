// Stand-in for the wallet SDK (CreateCodeUtils): not reached on the start path, so it stays empty.
package com.baidu.wallet.zxing;

public class CreateCodeUtils {
}
