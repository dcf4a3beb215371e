// Stand-in for the wallet SDK's payment flow controller: it keeps the pay-type callback; no result page exists.
package com.baidu.wallet.base.controllers;

import android.content.Context;

import com.baidu.wallet.paysdk.payresult.datamodel.PayResultContent;
import com.baidu.wallet.paysdk.precashier.IModifyPayTypeCallback;

public class PayController {

    private static final PayController INSTANCE = new PayController();

    private IModifyPayTypeCallback modifyPayTypeCallback;

    public static PayController getInstance() {
        return INSTANCE;
    }

    public void setModifyPayTypeCallback(IModifyPayTypeCallback callback) {
        modifyPayTypeCallback = callback;
    }

    public void paySucess(Context context, PayResultContent result, int from) {
    }
}
