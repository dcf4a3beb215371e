// Stand-in for the wallet SDK's user and card info request (answers not logged in, see NetworkBean).
package com.baidu.wallet.paysdk.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;

public class UserInfoBean extends NetworkBean {

    public static final int BEAN_ID = 6;

    public UserInfoBean(Context context) {
        super(context, BEAN_ID);
    }
}
