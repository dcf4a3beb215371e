// Stand-in for the wallet SDK's pay-method change callback.
package com.baidu.wallet.paysdk.precashier;

public interface IModifyPayTypeCallback {
    void onPayTypeModified(PrecashierModifyPayTypeDefaultData data);

    void onPayTypeSetted();
}
