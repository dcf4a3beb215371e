package com.baidu.baidumaps.ugc.account;

import com.baidu.baidumaps.ugc.usercenter.model.user.UserAccountInfo;

/** Holds the profile of the signed-in account for the user-generated-content pages. */
public class UgcAccountManager {

    private static final UgcAccountManager INSTANCE = new UgcAccountManager();

    public static UgcAccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAccountInfo(UserAccountInfo info) {
    }

    public synchronized void onLogout() {
    }
}
