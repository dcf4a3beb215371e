// Stand-in for the wallet SDK (Compliance): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.datamodel;

public class Compliance {
    public static class AntiMoneyLaundering {
    }
}
