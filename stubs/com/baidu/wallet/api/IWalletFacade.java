// Stand-in for the wallet SDK (IWalletFacade): not reached on the start path, so it stays empty.
package com.baidu.wallet.api;

public interface IWalletFacade {
}
