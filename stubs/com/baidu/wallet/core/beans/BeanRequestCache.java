// Stand-in for the wallet SDK (BeanRequestCache): not reached on the start path, so it stays empty.
package com.baidu.wallet.core.beans;

public class BeanRequestCache {
    public static class BindCategory {
    }
}
