/*
 * Routes integer result codes for a callback ID to the listener stored in CallbackRegistry, so
 * each dispatch method looks up its entry, casts it to the listener type it expects and calls the
 * method that matches the code. Result bundles are turned into SDK result objects, mostly through
 * SapiBundleUtils and in some methods by reading the errorCode and errorMsg keys directly. A
 * registry entry stays in place across intermediate codes such as start or network failure. It is
 * removed only on the code each method treats as final, after which later codes for that ID find
 * no callback and do nothing.
 */
package com.baidu.mapframework.sandbox.account;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.BaiduMap.login.WeixinLoginActivity;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.sandbox.CallbackRegistry;
import com.baidu.mapframework.sandbox.bundle.SapiBundleUtils;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.ui.util.LoginCallListener;

/**
 * 登录回调分发
 */
public class LoginCallbackDispatcher {

    // 回调仅运行一次
    public static void dispatchReceiveShare(long callbackID, int resultCode) {
        // The registry returns whatever was stored under this ID, and the cast assumes it was
        // registered as a ReceiveShareListener.
        SapiAccountManager.ReceiveShareListener callBack = (SapiAccountManager.ReceiveShareListener) CallbackRegistry.getInstance().getCallback(callbackID);
        // Only code 8 fires the listener, and any other code leaves the entry registered so a
        // later code 8 can still reach it.
        if (callBack != null && resultCode == 8) {
            callBack.onReceiveShare();
            // 移除回调
            CallbackRegistry.getInstance().removeCallback(callbackID);
        }
    }

    /**
     * Same one-shot pattern as dispatchReceiveShare, but it fires only on code 7 and expects a
     * SilentShareListener.
     */
    public static void dispatchSilentShare(long callbackID, int resultCode) {
        SapiAccountManager.SilentShareListener callBack = (SapiAccountManager.SilentShareListener) CallbackRegistry.getInstance().getCallback(callbackID);
        if (callBack != null && resultCode == 7) {
            callBack.onSilentShare();
            // 移除回调
            CallbackRegistry.getInstance().removeCallback(callbackID);
        }
    }

    /**
     * Maps 0, 5, 1, 3 and 4 to success, expired session, failure, start and finish; any other code
     * is ignored.
     */
    public static void dispatchUserInfo(long callbackID, int resultCode, Bundle resultBundle) {
        GetUserInfoCallback callBack = (GetUserInfoCallback) CallbackRegistry.getInstance().getCallback(callbackID);
        if (callBack != null) {
            // The bundle is converted before the switch, so the conversion also runs for codes 3
            // and 4, which never use the result.
            GetUserInfoResult result = SapiBundleUtils.bundleToUserInfo(resultBundle);
            switch (resultCode) {
                case 0:
                    // Success does not remove the entry, because removal waits for code 4, so a
                    // caller receives success and then finish on the same listener.
                    callBack.onSuccess(result);
                    break;
                // Code 5 reports an expired BDUSS with the converted result and keeps the callback
                // registered.
                case 5:
                    callBack.onBdussExpired(result);
                    break;
                case 1:
                    callBack.onFailure(result);
                    break;
                case 3:
                    callBack.onStart();
                    break;
                case 4:
                    callBack.onFinish();
                    // finish callback触发后一次调用结束
                    CallbackRegistry.getInstance().removeCallback(callbackID);
                    break;
                default:
            }
        }
    }

    /**
     * Follows the same start, result and finish sequence as dispatchUserInfo, plus code 6 for
     * beforeSuccess; failure here is code 2, not 1.
     */
    public static void dispatchDynamicPwdLogin(long callbackID, int resultCode, Bundle resultBundle) {
        DynamicPwdLoginCallback callBack = (DynamicPwdLoginCallback) CallbackRegistry.getInstance().getCallback(callbackID);
        if (callBack != null) {
            switch (resultCode) {
                case 0:
                    callBack.onSuccess(SapiBundleUtils.bundleToDynamicPwdResult(resultBundle));
                    // The listener is told first and CommonConfigManager second, so any work the
                    // listener does on success runs before the shared login-success hook.
                    CommonConfigManager.getInstance().onLoginSuccess(); // 登录成功
                    break;
                // Code 6 arrives before code 0 for the same login and carries the same converted
                // result type.
                case 6:
                    callBack.beforeSuccess(SapiBundleUtils.bundleToDynamicPwdResult(resultBundle));
                    break;
                case 2:
                    callBack.onFailure(SapiBundleUtils.bundleToDynamicPwdResult(resultBundle));
                    break;
                case 3:
                    callBack.onStart();
                    break;
                case 4:
                    callBack.onFinish();
                    // finish callback触发后一次调用结束
                    CallbackRegistry.getInstance().removeCallback(callbackID);
                    break;
                default:
            }
        }
    }

    /**
     * Same codes as dispatchDynamicPwdLogin without the beforeSuccess step, for callers registered
     * with a plain SapiCallback.
     */
    public static void dispatchLoginResult(long callbackID, int resultCode, Bundle resultBundle) {
        // A raw cast to SapiCallback, so a callback registered with another result type is only
        // found out when onSuccess or onFailure receives the converted result.
        SapiCallback<DynamicPwdLoginResult> callBack = (SapiCallback) CallbackRegistry.getInstance().getCallback(callbackID);
        if (callBack != null) {
            switch (resultCode) {
                case 0:
                    callBack.onSuccess(SapiBundleUtils.bundleToDynamicPwdResult(resultBundle));
                    // Success also triggers the shared login-success hook, as in
                    // dispatchDynamicPwdLogin.
                    CommonConfigManager.getInstance().onLoginSuccess();

                    break;
                case 2:
                    callBack.onFailure(SapiBundleUtils.bundleToDynamicPwdResult(resultBundle));
                    break;
                case 3:
                    callBack.onStart();
                    break;
                case 4:
                    callBack.onFinish();
                    // finish callback触发后一次调用结束
                    CallbackRegistry.getInstance().removeCallback(callbackID);
                    break;
                default:
            }
        }
    }

    /**
     * Codes 0 and 2 are final and remove the entry, while code 1 keeps it, so a later code for the
     * same ID still reaches this callback.
     */
    public static void dispatchSapiResponse(long callbackID, int resultCode, Bundle resultBundle) {
        SapiCallBack<SapiResponse> callBack = (SapiCallBack) CallbackRegistry.getInstance().getCallback(callbackID);
        if (callBack != null) {
            switch (resultCode) {
                case 0:
                    // Bundle.getInt returns 0 when errorCode is missing, so a success bundle
                    // without that key still yields a response with code 0.
                    callBack.onSuccess(new SapiResponse(resultBundle.getInt("errorCode"), resultBundle.getString("errorMsg")));
                    CallbackRegistry.getInstance().removeCallback(callbackID);  // 一次性回调
                    break;
                case 1:
                    callBack.onNetworkFailed();
                    break;
                case 2:
                    callBack.onSystemError(resultBundle.getInt("errorCode"));
                    CallbackRegistry.getInstance().removeCallback(callbackID);  // 一次性回调
                    break;
                default:
            }
        }
    }

    /**
     * Unlike the methods above, the toast and the failure handler run even when no callback is
     * registered under this ID.
     */
    public static void dispatchLoginWithUi(long callbackID, int resultCode, Bundle resultBundle) {
        LoginCallListener callBack = (LoginCallListener) CallbackRegistry.getInstance().getCallback(callbackID);
        switch (resultCode) {
            case 0:
                if (callBack != null) {
                    callBack.loginSuc();
                    // finish callback触发后一次调用结束
                    CallbackRegistry.getInstance().removeCallback(callbackID);
                }
                // The toast appears after the listener has been notified and removed.
                MToast.show(AppContext.getContext(), "登录成功");
                break;
            case 1:
                if (callBack != null) {
                    callBack.loginFail();
                    // finish callback触发后一次调用结束
                    CallbackRegistry.getInstance().removeCallback(callbackID);
                }
                // The global failure handling runs after the listener's loginFail, whether or not
                // a listener existed.
                LoginFailureHandler.onLoginFailed();
                break;
            // Code 9 neither calls nor removes the listener, so a later code 0 or 1 for the same
            // ID still reaches it.
            case 9:
                // 启动微信登录页面
                Intent intent = new Intent(AppContext.getContext(), WeixinLoginActivity.class);
                // The activity is started from the application context rather than an Activity,
                // which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_load_weixin", true);
                // The component is built with the fixed package name com.baidu.BaiduMap and
                // WeixinLoginActivity's class name.
                intent.putExtra("extra_login_component", new ComponentName("com.baidu."
                        + "BaiduMap", WeixinLoginActivity.class.getName()));
                AppContext.getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Same success and failure handling as dispatchLoginWithUi, without the toast, the failure
     * handler or the code 9 branch.
     */
    public static void dispatchLoginCallback(long callbackID, int resultCode, Bundle resultBundle) {
        LoginCallListener callBack = (LoginCallListener) CallbackRegistry.getInstance().getCallback(callbackID);
        switch (resultCode) {
            case 0:
                if (callBack != null) {
                    callBack.loginSuc();
                    // finish callback触发后一次调用结束
                    CallbackRegistry.getInstance().removeCallback(callbackID);
                }
                break;
            case 1:
                if (callBack != null) {
                    callBack.loginFail();
                    // finish callback触发后一次调用结束
                    CallbackRegistry.getInstance().removeCallback(callbackID);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills GetDynamicPwdResult straight from the errorCode and errorMsg keys instead of going
     * through SapiBundleUtils.
     */
    public static void dispatchGetDynamicPwd(long callbackID, int resultCode, Bundle resultBundle) {
        SapiCallback<GetDynamicPwdResult> callBack = (SapiCallback) CallbackRegistry.getInstance().getCallback(callbackID);
        if (callBack != null) {
            // A fresh result is built on every call, but codes 3 and 4 leave it unused.
            GetDynamicPwdResult result = new GetDynamicPwdResult();
            switch (resultCode) {
                case 0:
                    result.setResultCode(resultBundle.getInt("errorCode"));
                    result.setResultMsg(resultBundle.getString("errorMsg"));
                    callBack.onSuccess(result);
                    break;
                case 2:
                    result.setResultCode(resultBundle.getInt("errorCode"));
                    result.setResultMsg(resultBundle.getString("errorMsg"));
                    callBack.onFailure(result);
                    break;
                case 3:
                    callBack.onStart();
                    break;
                case 4:
                    callBack.onFinish();
                    // finish callback触发后一次调用结束
                    CallbackRegistry.getInstance().removeCallback(callbackID);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same removal rules as dispatchSapiResponse; success is converted with bundleToResponse,
     * while system error passes only the integer errorCode.
     */
    public static void dispatchAccountResponse(long callbackID, int resultCode, Bundle resultBundle) {
        SapiCallBack<SapiAccountResponse> callBack = (SapiCallBack) CallbackRegistry.getInstance().getCallback(callbackID);
        if (callBack != null) {
            switch (resultCode) {
                case 0:
                    callBack.onSuccess(SapiBundleUtils.bundleToResponse(resultBundle));
                    CallbackRegistry.getInstance().removeCallback(callbackID);
                    break;
                case 1:
                    callBack.onNetworkFailed();
                    break;
                case 2:
                    callBack.onSystemError(resultBundle.getInt("errorCode"));
                    CallbackRegistry.getInstance().removeCallback(callbackID);
                    break;
                default:
                    break;
            }
        }
    }
}
