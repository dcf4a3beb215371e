// Stand-in for the wallet SDK's location request callback.
package com.baidu.wallet.api;

public interface ILocationCallback {
}
