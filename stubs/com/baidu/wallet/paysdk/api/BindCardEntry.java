// Stand-in for the wallet SDK (BindCardEntry): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.api;

public class BindCardEntry {
    public static class OnReturn {
    }
}
