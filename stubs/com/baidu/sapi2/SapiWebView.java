// Stand-in for the sign-in SDK's login web view: a plain web view with the login page's callbacks. No sign-in
// server answers, so a WeChat sign-in ends in the authorization listener's failure.
package com.baidu.sapi2;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class SapiWebView extends WebView {

    private AuthorizationListener authorizationListener;

    public SapiWebView(Context context) {
        super(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackCallback(OnBackCallback callback) {
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
    }

    public void setWeixinHandler(WeixinHandler handler) {
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    /** The WeChat code cannot be exchanged for a session without the sign-in server. */
    public void weixinSSOLogin(String code, String state) {
        if (authorizationListener != null) {
            authorizationListener.onFailed(SapiResult.ERROR_CODE_NOT_LOGIN, "sign-in unavailable");
        }
    }

    public interface OnBackCallback {
        void onBack();
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface WeixinHandler {
        void handleNotInstall();

        void onFinish();

        void handleServerError(String code);
    }
}
