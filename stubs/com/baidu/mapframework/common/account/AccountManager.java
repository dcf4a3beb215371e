// Stand-in for the account manager's device identity: a random id made once per process.
package com.baidu.mapframework.common.account;

import java.util.UUID;

public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private final String uuid = UUID.randomUUID().toString();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getUuid() {
        return uuid;
    }
}
