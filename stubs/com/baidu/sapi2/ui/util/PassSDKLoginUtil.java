// Stand-in for the sign-in SDK's login launcher: nobody can sign in, so every attempt fails.
package com.baidu.sapi2.ui.util;

import android.app.Activity;
import android.os.Bundle;

public class PassSDKLoginUtil {

    /** Request code used when the caller has none of its own. */
    public static int defaluteLoginCode = 1001;

    private final Bundle args;

    public PassSDKLoginUtil(Bundle args) {
        this.args = args != null ? args : new Bundle();
    }

    /**
     * A login page would be opened for the result; with no sign-in service nothing is opened and
     * the caller's page stays logged out.
     */
    public void startLogin(Activity activity, String loginType, int requestCode) {
        args.putString("login_type", loginType);
        args.putInt("request_code", requestCode);
    }

    /** The SMS login cannot reach the service, so it ends in loginFail. */
    public void startSmsLogin(String phoneNumber, LoginCallListener listener) {
        args.putString("phone", phoneNumber);
        if (listener != null) {
            listener.loginFail();
        }
    }
}
