// Stand-in for the wallet SDK (PassUtil): not reached on the start path, so it stays empty.
package com.baidu.wallet.core.utils;

public class PassUtil {
    public static class IPassNormalize {
    }
    public static class PassNormalize {
    }
}
