// Stand-in for the wallet SDK's wallet entry-data request (answers not logged in, see NetworkBean).
package com.baidu.wallet.paysdk.beans;

import android.content.Context;

import com.baidu.apollon.beans.NetworkBean;

public class WalletInterfaceBean extends NetworkBean {

    public static final int BEAN_ID = 525;

    public WalletInterfaceBean(Context context) {
        super(context, BEAN_ID);
    }
}
