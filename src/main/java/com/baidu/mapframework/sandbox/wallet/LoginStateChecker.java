package com.baidu.mapframework.sandbox.wallet;

import com.baidu.sapi2.SapiAccountManager;

/** Whether the sign-in SDK has a logged-in session, checked before a wallet command. */
public class LoginStateChecker {

    public static boolean isLoggedIn() {
        return SapiAccountManager.getInstance().isLogin();
    }
}
