// Stand-in for the wallet SDK's hook for calling the host app's own services.
package com.baidu.wallet.api;

public interface IWalletInvokeHostListener {
    void invokeHostNative(long serviceId, String params);
}
