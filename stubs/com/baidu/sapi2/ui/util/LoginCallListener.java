// Stand-in for the sign-in SDK's login outcome listener.
package com.baidu.sapi2.ui.util;

public interface LoginCallListener {

    void loginSuc();

    void loginFail();
}
