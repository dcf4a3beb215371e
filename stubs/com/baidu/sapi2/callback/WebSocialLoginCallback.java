// Stand-in for the sign-in SDK's third-party login hook of the web login page.
package com.baidu.sapi2.callback;

import android.os.Message;

public abstract class WebSocialLoginCallback {

    public abstract void handleSocialLogin(Message msg);
}
