// Stand-in for the wallet SDK's pay-code result poll (answers not logged in, see NetworkBean).
package com.baidu.wallet.scancode.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;

public class QueryPayResultBean extends NetworkBean {

    public static final int BEAN_ID = 53252;

    public QueryPayResultBean(Context context) {
        super(context, BEAN_ID);
    }

    public void setPayCode(String payCode) {
    }
}
