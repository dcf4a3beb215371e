// Stand-in for the wallet SDK's one-time key request (answers not logged in, see NetworkBean).
package com.baidu.wallet.scancode.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;

public class OtpKeyBean extends NetworkBean {

    public static final int BEAN_ID = 53255;

    public OtpKeyBean(Context context) {
        super(context, BEAN_ID);
    }

    public void setOtpKey(String key) {
    }
}
