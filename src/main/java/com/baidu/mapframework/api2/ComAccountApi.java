/*
 * Declares the account contract. It covers login state and session tokens, login and logout flows,
 * user-info lookup, binding, rebinding or unbinding a mobile or email through a bind widget, and
 * listeners told when login status changes. The nested enum wraps each sapi2 BindWidgetAction so
 * callers can pick one through this API's own type.
 */
package com.baidu.mapframework.api2;

import com.baidu.sapi2.callback.WebBindWidgetCallback;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

public interface ComAccountApi {
    /**
     * Each constant holds exactly one BindWidgetAction of the same name, fixed at construction.
     * getBindWidgetAction returns it, ready to pass to bindWidget or bindWidgetWait.
     */
    enum AccountBindWidgetAction {
        BIND_MOBILE(BindWidgetAction.BIND_MOBILE),

        BIND_EMAIL(BindWidgetAction.BIND_EMAIL),

        REBIND_MOBILE(BindWidgetAction.REBIND_MOBILE),

        REBIND_EMAIL(BindWidgetAction.REBIND_EMAIL),

        UNBIND_MOBILE(BindWidgetAction.UNBIND_MOBILE),

        UNBIND_EMAIL(BindWidgetAction.UNBIND_EMAIL);

        private BindWidgetAction bindWidgetAction;

        AccountBindWidgetAction(BindWidgetAction action) {
            bindWidgetAction = action;
        }

        public BindWidgetAction getBindWidgetAction() {
            return bindWidgetAction;
        }

    }

    /**
     * Callback for login-state changes, registered with addAccountStatusChangeListener and
     * unregistered with removeAccountStatusChangeListener.
     */
    interface AccountStatusChangeListener {

      void onLoginStatusChanged(boolean isLogin, boolean isCancel);

    }

    /**
     * 获得用户uid
     * @return
     */
    String getUid();

    /**
     * 获取用户pToken
     * @return
     */
    String getPToken();

    /**
     * 获取用户sToken
     * @return
     */
    String getSToken();

    /**
     * 获取用户Bduss
     * @return
     */
    String getBDUSS();

    /**
     * 获取用户显示名称
     * @return
     */
    String getDisplayName();

    /**
     * 判断是否登录
     * @return
     */
    boolean isLogin();

    /**
     * 退出账号
     */
    void logout();

    /**
     * 跳转登录页面
     * @param callBack
     */
    void goToLogin(LoginCallback callBack);

    /***
     * 跳转登录页面
     * @param isLoginTip true为显示登录成功的toast
     * @param callBack
     */
    void goToLogin(boolean isLoginTip, LoginCallback callBack);

    /**
     * 跳转登录页面并且直接显示sms登录框
     * @param callBack
     */
    void goToSmsLogin(LoginCallback callBack);

    /***
     * 跳转登录页面并且直接显示sms登录框
     * @param isLoginTip true为显示登录成功的toast
     * @param callBack
     */
    void goToSmsLogin(boolean isLoginTip, LoginCallback callBack);

    /**
     * 获取用户信息
     * @param callback
     * @param keys
     */
    public void getUserInfo(GetUserInfoCallback callback, String keys);

    void updateSapiLoginStatus(String uid, String pToken, String sToken);

    /**
     * Takes the sapi2 BindWidgetAction directly; AccountBindWidgetAction.getBindWidgetAction
     * supplies one.
     */
    void bindWidget(String bindType, BindWidgetAction action, WebBindWidgetCallback callback);

    void bindWidgetWait(String bindType, BindWidgetAction action, WebBindWidgetCallback callback);

    //退出BindWidget Activity
    void exitBindWidgetActivity();

    void addAccountStatusChangeListener(AccountStatusChangeListener listener);

    void removeAccountStatusChangeListener(AccountStatusChangeListener listener);
}
