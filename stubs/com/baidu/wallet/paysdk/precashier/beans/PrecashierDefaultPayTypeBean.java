// Stand-in for the wallet SDK's default pay-method request (answers not logged in, see NetworkBean).
package com.baidu.wallet.paysdk.precashier.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;

public class PrecashierDefaultPayTypeBean extends NetworkBean {

    public static final int BEAN_ID = 1;

    public PrecashierDefaultPayTypeBean(Context context) {
        super(context, BEAN_ID);
    }

    public void setParams(String orderInfo) {
    }
}
