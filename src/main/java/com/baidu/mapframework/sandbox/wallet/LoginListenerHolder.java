/*
 * Holds one pending wallet login listener in a lazily built, process-wide singleton and passes a
 * single outcome to it.
 */
package com.baidu.mapframework.sandbox.wallet;

import com.baidu.wallet.api.ILoginBackListener;

public class LoginListenerHolder {

    private ILoginBackListener loginBackListener;

    private LoginListenerHolder() {

    }

    /**
     * The holder class puts off creating the instance until getInstance first runs.
     */
    private static class SingletonHolder {
        static LoginListenerHolder instance = new LoginListenerHolder();
    }

    public static LoginListenerHolder getInstance() {
        return SingletonHolder.instance;
    }

    public void setLoginBackListener(ILoginBackListener loginBackListener) {
        this.loginBackListener = loginBackListener;
    }

    public void notifyLoginSuccess(int type, String json) {
        if (loginBackListener != null) {
            loginBackListener.onSuccess(type, json);
            // The listener is cleared after one delivery, so a second success or failure call does
            // nothing until setLoginBackListener runs again.
            loginBackListener = null;
        }
    }

    public void notifyLoginFail(int type, String json) {
        if (loginBackListener != null) {
            loginBackListener.onFail(type, json);
            loginBackListener = null;
        }
    }
}
