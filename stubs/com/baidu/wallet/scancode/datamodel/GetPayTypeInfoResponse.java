// Stand-in for the wallet SDK's pay-type answer: the user's pay methods.
package com.baidu.wallet.scancode.datamodel;

import com.baidu.wallet.paysdk.datamodel.O2OBankInfo;

public class GetPayTypeInfoResponse {
    public O2OBankInfo[] pay;
    public String pay_code;

    public boolean checkResponseValidity() {
        return pay != null;
    }
}
