// Stand-in for the wallet SDK's outer-interface result listener.
package com.baidu.wallet.api;

public interface IWalletOuterInterfaceListener {
    void onReceived(int statusCode, String payDesc);
}
