// Stand-in for the wallet SDK's wallet account store: nobody is logged in, so the per-user file prefix is empty.
package com.baidu.wallet.base.datamodel;

import android.content.Context;

public class AccountManager {

    private static AccountManager instance;

    private String userPrefix = "";

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public String getFileNamePrefix() {
        return userPrefix;
    }

    public void logout() {
        userPrefix = "";
    }
}
