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

    public void setBeanParams(String payType, String cardNo, String payCode, int responseId) {
        this.beanId = responseId;
    }
}
