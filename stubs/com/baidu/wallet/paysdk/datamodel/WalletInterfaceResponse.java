// Stand-in for the wallet SDK (WalletInterfaceResponse): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.datamodel;

public class WalletInterfaceResponse {
    public static class WalletModuleData {
    }
}
