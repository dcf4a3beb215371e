// Stand-in for the wallet SDK's light-app call result callback.
package com.baidu.wallet.api;

public interface ILightappInvokerCallback {
}
