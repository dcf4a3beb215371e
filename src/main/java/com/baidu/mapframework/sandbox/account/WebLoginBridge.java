/*
 * Opens the passport SDK's web login and bind-widget pages for a sandbox client and reports each
 * outcome back as a result code through client.sendResult, with a numbered event through
 * SandboxCommandHandler's remote callback. login first changes the process-wide SapiConfiguration
 * (third-party login features and preset phone number) from the request bundle, and those values
 * stay in place for later logins. It then starts the login page with a listener that sends code 6,
 * 0 or 1, plus code 9 when a Weixin social login message arrives. bindWidget turns a text action
 * label into a BindWidgetAction and only opens the page when that label is recognised. Exceptions
 * from sending results are caught and ignored, so the SDK callbacks always return normally.
 */
package com.baidu.mapframework.sandbox.account;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapframework.sandbox.SandboxClient;
import com.baidu.mapframework.sandbox.SandboxCommandHandler;
import com.baidu.mapframework.sandbox.bundle.SapiBundleUtils;
import com.baidu.mapframework.sandbox.wallet.LoginListenerHolder;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.WebBindWidgetCallback;
import com.baidu.sapi2.callback.WebSocialLoginCallback;
import com.baidu.sapi2.dto.WebBindWidgetDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.WebBindWidgetResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.enums.BindWidgetAction;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.List;

public class WebLoginBridge {
    /**
     * Used both as the result code sent on logout and as the bind-widget result code that counts
     * as success.
     */
    private static final int CODE_SUCCESS = 0;


    /**
     * 设置是否可用三方登录
     */
    private static void setThirdLoginEnabled(boolean mIsThirdLoginEnabled) {
        // Changes the shared configuration list in place, so the choice applies to every later
        // login until changed again.
        if (mIsThirdLoginEnabled) {
            // 增加三方登录
            final List<FastLoginFeature> fastLoginFeatureList =
                    SapiAccountManager.getInstance().getSapiConfiguration().fastLoginFeatureList;
            // The three SSO features are added only when the list is empty, so enabling twice adds
            // no duplicates and leaves any other features already present unchanged.
            if (fastLoginFeatureList.size() == 0) {
                fastLoginFeatureList.add(FastLoginFeature.TX_WEIXIN_SSO);
                fastLoginFeatureList.add(FastLoginFeature.SINA_WEIBO_SSO);
                fastLoginFeatureList.add(FastLoginFeature.TX_QQ_SSO);
            }
        } else {
            // 去掉三方登录
            SapiAccountManager.getInstance().getSapiConfiguration().fastLoginFeatureList.clear();
        }
    }

    /**
     * 发送登录事件
     */
    private static void sendLoginEvent(Bundle bundle) {
        try {
            // With no remote callback registered the event is dropped silently, and exceptions
            // from sendEvent are ignored.
            if (bundle != null && SandboxCommandHandler.getRemoteCallback() != null) {
                SandboxCommandHandler.getRemoteCallback().sendEvent(45, 0L, 0, bundle);
            }
        } catch (Exception e) {
        }

    }

    public static void login(final SandboxClient client, final int command, final long callbackID, final Bundle bundle) {
        try {
            // 获取三方登录属性
            if (!TextUtils.isEmpty(bundle.getString("arg2"))) {
                setThirdLoginEnabled(Boolean.valueOf(bundle.getString("arg2")));
            }
            // The arg3 bundle goes out as event 45 before the login page opens.
            if (bundle.getBundle("arg3") != null) {
                sendLoginEvent(bundle.getBundle("arg3"));
            }
        } catch (Exception e) {
        }
        final PassportSDK passportSDK = PassportSDK.getInstance();

        // 预置手机号
        try {
            // When arg3 is missing, getBundle returns null and the exception is caught, so the
            // preset step is skipped; an earlier preset is never cleared here.
            String phoneNum = bundle.getBundle("arg3").getString("pre_phoneNumber");
            if (!TextUtils.isEmpty(phoneNum)) {
                SapiConfiguration configuration = SapiAccountManager.getInstance().getSapiConfiguration();
                configuration.presetPhoneNumber = phoneNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebLoginDTO webLoginDTO = new WebLoginDTO();
        // arg1 selects the login type passed to the SDK.
        webLoginDTO.loginType = bundle.getString("arg1");
        /**
         * 关键代码：增加登录回调，把成功或失败结果回调给业务组件
         */
        passportSDK.startLogin(new WebAuthListener() {
            @Override
            public void onFailure(SapiResult sapiResult) {
                handleLoginFailure((WebAuthResult) sapiResult);
            }

            @Override
            public void onSuccess(SapiResult sapiResult) {
                handleLoginSuccess((WebAuthResult) sapiResult);
            }

            @Override
            public void beforeSuccess(SapiAccount session) {
                try {
                    // Code 6 reaches the client before event 43 carries the new account, so the
                    // client learns about the coming success before it gets the account data.
                    client.sendResult(command, callbackID, 6, new Bundle());
                    SandboxCommandHandler.getRemoteCallback().sendEvent(43, 0L, 0, SapiBundleUtils.accountToBundle(session));

                } catch (Exception e) {
                }
            }

            public void handleLoginFailure(WebAuthResult result){
                // The pending listener hears the failure and is cleared before sending, so it is
                // cleared even if a send below throws.
                LoginListenerHolder.getInstance().notifyLoginFail(-1, "");
                try {
                    // If the remote callback is null, the exception is thrown after sendResult, so
                    // the client still gets code 1 and only event 48 with the error code and
                    // message is lost.
                    client.sendResult(command, callbackID, 1, new Bundle());
                    SandboxCommandHandler.getRemoteCallback().sendEvent(48, 0L, 0, SapiBundleUtils.errorToBundle(result.getResultCode(), result.getResultMsg()));

                } catch (Exception e) {
                }
            }

            public void handleLoginSuccess(WebAuthResult result) {
                // The sends and the listener steps run in separate tries. An exception from a send
                // does not skip notifying and clearing the login listener.
                try {
                    // Code 0 is sent before event 46, and both carry empty bundles.
                    client.sendResult(command, callbackID, 0, new Bundle());
                    SandboxCommandHandler.getRemoteCallback().sendEvent(46, 0L, 0, new Bundle());
                } catch (Exception e) {
                }
                try {
                    LoginListenerHolder.getInstance().notifyLoginSuccess(-1, "");
                    // The listener is cleared right after it is notified, so each successful login
                    // notifies a registered listener once.
                    LoginListenerHolder.getInstance().setLoginBackListener(null);
                } catch (Exception e) {
                }
            }
        }, webLoginDTO);
        // Registered after startLogin, and only Weixin messages are forwarded as code 9; messages
        // for other social types are ignored.
        passportSDK.setWebSocialLoginCallback(new WebSocialLoginCallback() {
            @Override
            public void handleSocialLogin(Message msg) {
                if (msg.what == SocialType.WEIXIN.getType()) {
                    try {
                        client.sendResult(command, callbackID, 9, new Bundle());
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * 退出登录: ends the session, then tells the client under this command and callback ID.
     */
    public static void dispatchLogoutEvent(SandboxClient client, int command, long callbackID, Bundle bundle) {
        // Logout runs before the reply, and CODE_SUCCESS is sent without checking any logout
        // outcome.
        SapiAccountManager.getInstance().logout();
        try {
            client.sendResult(command, callbackID, CODE_SUCCESS, new Bundle());
        } catch (Exception e) {
        }
    }

    public static void bindWidget(final SandboxClient client, final int command, final long callbackID, Bundle bundle) {
        WebBindWidgetDTO webBindWidgetDTO = new WebBindWidgetDTO();
        // Reads the BDUSS of the current session, so a logged-in session is expected here.
        webBindWidgetDTO.bduss = SapiAccountManager.getInstance().getSession().bduss;

        // 获取具体绑定动作
        String bindAction = bundle.getString("arg1");
        if (!TextUtils.isEmpty(bindAction)) {
            // A label outside these six sets the action to null, which skips loading the widget
            // and sends no result to the client.
            switch (bindAction) {
                case "解绑手机": // 解绑
                    webBindWidgetDTO.bindWidgetAction = BindWidgetAction.UNBIND_MOBILE;
                    break;
                case "解绑邮箱": // 解绑
                    webBindWidgetDTO.bindWidgetAction = BindWidgetAction.UNBIND_EMAIL;
                    break;
                case "换绑手机":  // 换绑
                    webBindWidgetDTO.bindWidgetAction = BindWidgetAction.REBIND_MOBILE;
                    break;
                case "换绑邮箱":  // 换绑
                    webBindWidgetDTO.bindWidgetAction = BindWidgetAction.REBIND_EMAIL;
                    break;
                case "绑定手机":  // 绑定
                    webBindWidgetDTO.bindWidgetAction = BindWidgetAction.BIND_MOBILE;
                    break;
                case "绑定邮箱": // 绑定
                    webBindWidgetDTO.bindWidgetAction = BindWidgetAction.BIND_EMAIL;
                    break;
                default:
                    webBindWidgetDTO.bindWidgetAction = null;
                    break;
            }
        }
        // With no recognised action no page is opened, and callbackID never gets a result.
        if (webBindWidgetDTO.bindWidgetAction != null) {
            final PassportSDK passportSDK = PassportSDK.getInstance();
            passportSDK.loadBindWidget(new WebBindWidgetCallback() {
                @Override
                public void onFinish(WebBindWidgetResult webBindWidgetResult) {
                    int resultCode = webBindWidgetResult.getResultCode();
                    try {
                        // SDK code 0 becomes client code 0 with event 54; any other code becomes
                        // client code 1 with event 53, and the message is not forwarded.
                        if (resultCode == CODE_SUCCESS) {
                            client.sendResult(command, callbackID, 0, new Bundle());
                            SandboxCommandHandler.getRemoteCallback().sendEvent(54, 0L, 0, new Bundle());
                        } else {
                            String resultMsg = webBindWidgetResult.getResultMsg(); // resultMsg暂时不需要透传
                            client.sendResult(command, callbackID, 1, new Bundle());
                            SandboxCommandHandler.getRemoteCallback().sendEvent(53, 0L, 0, new Bundle());
                        }
                    } catch (Exception e) {
                    }

                }
            }, webBindWidgetDTO);
        }
    }

}
