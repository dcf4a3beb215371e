// Stand-in for the wallet SDK's pay-code result push query (answers not logged in, see NetworkBean).
package com.baidu.wallet.scancode.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;

public class QueryPayResultPushBean extends NetworkBean {

    public static final int BEAN_ID = 53257;

    public QueryPayResultPushBean(Context context) {
        super(context, BEAN_ID);
    }

    public void setPayCodes(String lastPayCode, String payCode) {
    }
}
