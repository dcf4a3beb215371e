// Stand-in for the wallet SDK's payment flow controller: no pay type is ever changed and no result page exists.
package com.baidu.wallet.base.controllers;

import android.content.Context;

import com.baidu.wallet.paysdk.payresult.datamodel.PayResultContent;
import com.baidu.wallet.paysdk.precashier.IModifyPayTypeCallback;

public class PayController {

    private static final PayController INSTANCE = new PayController();

    public static PayController getInstance() {
        return INSTANCE;
    }

    public void setModifyPayTypeCallback(IModifyPayTypeCallback callback) {
    }

    public void paySucess(Context context, PayResultContent result, int from) {
    }
}
