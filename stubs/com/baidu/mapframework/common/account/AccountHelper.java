// Stand-in for the signed-in account's details: nobody is signed in, so the user id is empty.
package com.baidu.mapframework.common.account;

public class AccountHelper {

    private static final AccountHelper INSTANCE = new AccountHelper();

    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return "";
    }
}
