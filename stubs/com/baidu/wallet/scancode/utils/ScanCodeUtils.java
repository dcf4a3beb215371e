// Stand-in for the wallet SDK (ScanCodeUtils): not reached on the start path, so it stays empty.
package com.baidu.wallet.scancode.utils;

public class ScanCodeUtils {
}
