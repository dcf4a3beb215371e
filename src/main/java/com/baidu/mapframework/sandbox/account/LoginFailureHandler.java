package com.baidu.mapframework.sandbox.account;

import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;

/** Tells the user that a login started from the app's login screen failed. */
public class LoginFailureHandler {

    public static void onLoginFailed() {
        MToast.show(AppContext.getContext(), "登录失败");
    }
}
