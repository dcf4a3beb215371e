/*
 * Runs the WeChat login flow in a web view and also receives WeChat SDK callbacks. onCreate
 * prepares the account session, the web view and its callbacks, then hands the launch intent to
 * the WeChat API, which calls onReq or onResp when the intent carries a WeChat message;
 * onNewIntent does the same for later intents. An authorization response with a code goes to the
 * web view, whose AuthorizationListener then reports success or failure. Other responses go to a
 * remote handler, and share results are also broadcast. The static loginComponent, set from launch
 * extras, is reopened when login fails or is cancelled.
 */
package com.baidu.BaiduMap.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Toast;

import com.baidu.mapframework.sandbox.R;
import com.baidu.mapframework.sandbox.SandboxCommandHandler;
import com.baidu.mapframework.sandbox.account.SapiSessionHelper;
import com.baidu.mapframework.sandbox.account.webview.SapiWebViewConfig;
import com.baidu.mapframework.sandbox.wallet.LoginListenerHolder;
import com.baidu.mapframework.widget.MToast;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinLoginActivity extends Activity implements IWXAPIEventHandler{

    public static final String ACTION_WXLOGIN = "com.baidu.sapi2.action.wxlogin";

    public static final String EXTRA_BUSINESS_FROM = "extra_business_from";
    /** 登陆 **/
    public static final int MODE_LOGIN = 1;
    /** 微信帐号绑定 **/
    public static final int MODE_BIND = 2;

    public static final String EXTRA_WEIXIN_BIND_URL = "extra_weixin_bind_url";
    /**
     * Result code set when WeChat is not installed.
     */
    public static final int RESULT_ERROR = -1;

    private SapiWebView sapiWebView;
    private IWXAPI wxApi;
    /**
     * Holds the latest intent received; onReq and onResp forward it only when it is non-null.
     */
    private Intent launchIntent;
    private SapiSessionHelper loginState = new SapiSessionHelper();
    /**
     * Because this field is static, the value set by one launch carries over to later instances
     * until another launch with the load extra replaces it.
     */
    private static ComponentName loginComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is initialised before the web view is set up; finishWithTip later reads its
        // login state.
        loginState.initAccount(true);
        setContentView(R.layout.layout_sapi_webview);
        sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        wxApi = WXAPIFactory.createWXAPI(this, SapiAccountManager.getInstance().getSapiConfiguration().wxAppID, false);
        launchIntent = getIntent();
        // If the intent is a WeChat callback, this dispatches to onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);

        SapiWebViewConfig.setup(this, sapiWebView);

        sapiWebView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                finish();
            }
        });
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        sapiWebView.setWeixinHandler(new SapiWebView.WeixinHandler() {
            @Override public void handleNotInstall() {
                Toast.makeText(WeixinLoginActivity.this, "微信未安装", Toast.LENGTH_LONG).show();
                setResult(RESULT_ERROR);
                finish();
            }

            @Override public void onFinish() {
            }

            @Override public void handleServerError(String code) {
                Toast.makeText(WeixinLoginActivity.this, "微信服务错误", Toast.LENGTH_LONG).show();
                finish();
            }
        });

        sapiWebView.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public void onSuccess() {
                finishWithTip("登录成功");
                finish();
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                // After the failure toast, the stored login screen is reopened if one was given,
                // and then this activity closes.
                Toast.makeText(WeixinLoginActivity.this, String.format("登录失败(%d:%s)", resultCode, resultMsg),
                        Toast.LENGTH_SHORT).show();
                if(loginComponent!=null) {
                    Intent intent = new Intent();
                    intent.setComponent(loginComponent);
                    startActivity(intent);
                }
                finish();
            }
        });

        // A component is kept only if it belongs to this app's own package. A launch that has the
        // flag but a foreign or missing component resets the stored value to null.
        boolean load = getIntent().getBooleanExtra(EXTRA_LOAD_WEIXIN,false);
        if(load) {
            ComponentName component = getIntent().getParcelableExtra(EXTRA_LOGIN_COMPONENT);
            if (component != null && !getPackageName().equals(component.getPackageName())) {
                component = null;
            }
            loginComponent = component;
        }
    }

    /**
     * Notifies the remote side and the login listeners first, ignoring any exception, then shows
     * the tip. RESULT_OK is set and the activity finished only when the session reports a login.
     */
    private void finishWithTip(String line) {
        try {
            Bundle params = new Bundle();
            SandboxCommandHandler.getRemoteCallback().sendCommand(46, 0L,
                    0, params);
            LoginListenerHolder.getInstance().notifyLoginSuccess(-1, "");
        } catch (Exception e) {
            
        }
        if (loginState.isLogin()) {
            if (line != null) {
                MToast.show(this,line);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            if (line != null) {
                MToast.show(this,line);
            }
        }

    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        launchIntent = intent;
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (launchIntent != null) {
            notifyRemoteIntent();
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (ConstantsAPI.COMMAND_SENDAUTH == resp.getType()) {
            // A zero errCode (success) carries the code and state, which the web view exchanges
            // for a login. Any other code returns the user to the stored login screen.
            if(resp.errCode==0)
            {
                String state = ((SendAuth.Resp) resp).state;//从回调信息中获取微信login接口请求的state值
                String code = ((SendAuth.Resp) resp).code;
                sapiWebView.weixinSSOLogin(code,state);
            }
            else
            {
                if(loginComponent!=null) {
                    Intent intent = new Intent();
                    intent.setComponent(loginComponent);
                    startActivity(intent);
                }
                finish();
            }
            
        } else {
            if(launchIntent != null) {
                // Share results are copied into a bundle under the key resp and broadcast with
                // ACTION_WX_SEND_MESSAGE_RESP before the remote notification.
                if (resp instanceof SendMessageToWX.Resp) {
                    Intent i = new Intent(ACTION_WX_SEND_MESSAGE_RESP);
                    Bundle b = new Bundle();
                    resp.toBundle(b);
                    i.putExtra("resp", b);
                    sendBroadcast(i);
                }
                notifyRemoteIntent();
            }
            finish();
        }
    }
    private void notifyRemoteIntent() {
        try {
            // A RemoteException is ignored, so the caller still finishes the activity.
            SandboxCommandHandler.getRemoteCallback().sendIntentCommand(71, launchIntent);
        } catch (RemoteException e) {
        }
    }

    public static final String ACTION_WX_SEND_MESSAGE_RESP = "com.baidumap.wechat.SendMessageToWX.resp";


    public static final String EXTRA_LOAD_WEIXIN = "extra_load_weixin";
    public static final String EXTRA_LOGIN_COMPONENT = "extra_login_component";

}
