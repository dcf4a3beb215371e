// Stand-in for the wallet SDK's request that switches the pay code off (answers not logged in, see NetworkBean).
package com.baidu.wallet.scancode.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;

public class ScanCodeCloseBean extends NetworkBean {

    public static final int BEAN_ID = 3338;

    public ScanCodeCloseBean(Context context) {
        super(context, BEAN_ID);
    }
}
