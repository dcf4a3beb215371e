// Stand-in for the account-info service: there is no signed-in account, so no profile is fetched.
package com.baidu.baidumaps.ugc.account;

public class AccountInfoManager {

    private static final AccountInfoManager INSTANCE = new AccountInfoManager();

    public static AccountInfoManager getInstance() {
        return INSTANCE;
    }

    public void getOwnInfo() {
    }
}
