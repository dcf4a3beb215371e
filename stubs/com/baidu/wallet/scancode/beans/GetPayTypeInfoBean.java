// Stand-in for the wallet SDK's pay-type and pay-code request (answers not logged in, see NetworkBean); the answer
// carries the response id it is given.
package com.baidu.wallet.scancode.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;

public class GetPayTypeInfoBean extends NetworkBean {

    public static final int BEAN_ID = 53250;

    public GetPayTypeInfoBean(Context context) {
        super(context, BEAN_ID);
    }

    private String payType;
    private String cardNo;
    private String payCode;

    public void setBeanParams(String payType, String cardNo, String payCode, int responseId) {
        this.payType = payType;
        this.cardNo = cardNo;
        this.payCode = payCode;
        this.beanId = responseId;
    }
}
