// Stand-in for the account/sign-in state: nobody is ever signed in, so every account value is empty.
package com.baidu.mapframework.common.account;

import android.content.Context;

import com.baidu.mapframework.api2.GetUserInfoCallback;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;

public class CommonConfigManager {

    private static final CommonConfigManager INSTANCE = new CommonConfigManager();

    public static CommonConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public String getUid() {
        return "";
    }

    public String getAccountId() {
        return "";
    }

    public String getBduss() {
        return "";
    }

    /** No account, so the device's own id is the caller's default. */
    public String getBduid(String defaultValue) {
        return defaultValue;
    }

    /** Nobody can log in, so there is no login to follow up. */
    public void onLoginSuccess() {
    }

    public String getZid() {
        return "";
    }

    public String getNickname(String defaultValue) {
        return defaultValue;
    }

    public String getConfigString(String defaultValue) {
        return defaultValue;
    }

    /** Logged out, so addresses are written on the device straight away. */
    public boolean shouldSaveDirectly() {
        return !isLogin();
    }

    public boolean isNaviEnabled() {
        return false;
    }

    public void clearUserInfo() {
        // nothing is held for a signed-out user
    }

    /**
     * A silent login asks the sign-in service without a page; it answers that nobody is logged in,
     * so the request ends in its failure callback and the user stays logged out.
     */
    public void silentLogin(Context context) {
        SapiAccountManager.getInstance().getAccountService().web2NativeLogin(new Web2NativeLoginCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Web2NativeLoginResult result) {
                onLoginSuccess();
            }

            @Override
            public void onFailure(Web2NativeLoginResult result) {
                clearUserInfo();
            }

            @Override
            public void onBdussExpired(Web2NativeLoginResult result) {
                clearUserInfo();
            }

            @Override
            public void onBdussEmpty(Web2NativeLoginResult result) {
                clearUserInfo();
            }
        }, true);
    }

    /** No account, so there is nothing to sync. */
    public void syncAccountData() {
    }

    /** Without a session the request ends in onFailure. */
    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        if (callback == null) {
            return;
        }
        callback.onStart();
        GetUserInfoResult result = new GetUserInfoResult();
        result.setResultCode(SapiResult.ERROR_CODE_NOT_LOGIN);
        result.setResultMsg("not logged in");
        callback.onFailure(result);
        callback.onFinish();
    }
}
