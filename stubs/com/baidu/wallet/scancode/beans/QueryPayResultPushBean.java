// Stand-in for the wallet SDK's pay-code result push query (answers not logged in, see NetworkBean).
package com.baidu.wallet.scancode.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;

public class QueryPayResultPushBean extends NetworkBean {

    public static final int BEAN_ID = 53257;

    public QueryPayResultPushBean(Context context) {
        super(context, BEAN_ID);
    }

    private String lastPayCode;
    private String payCode;

    public void setPayCodes(String lastPayCode, String payCode) {
        this.lastPayCode = lastPayCode;
        this.payCode = payCode;
    }
}
