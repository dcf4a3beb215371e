// Stand-in for the wallet SDK (WalletApiExtListener): not reached on the start path, so it stays empty.
package com.baidu.wallet.api;

public class WalletApiExtListener {
    public static class LoginstatuSyncListener {
    }
}
