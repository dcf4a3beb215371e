// Stand-in for the wallet SDK's payment password checker: no wallet account is logged in, so a check always fails.
package com.baidu.wallet.base.controllers;

import android.content.Context;

public class PasswordController {

    public static final int ERR_NOT_LOGGED_IN = 5003;

    private static final PasswordController INSTANCE = new PasswordController();

    public interface IPwdListener {
        void onSucceed(String standardPwd);

        void onFail(int errCode, String errDesc);
    }

    public static PasswordController getPassWordInstance() {
        return INSTANCE;
    }

    public void checkPwd(Context context, IPwdListener listener) {
        checkPwd(context, "", listener);
    }

    public void checkPwd(Context context, String from, IPwdListener listener) {
        listener.onFail(ERR_NOT_LOGGED_IN, "not logged in");
    }

    public void clearCheckPwdListener() {
    }

    public void setMobilePassword(Context context, String pwd) {
    }

    public void removeMobilePassWord() {
    }
}
