package com.baidu.mapframework.sandbox.account.webview;

import android.app.Activity;

import com.baidu.BaiduMap.login.WeixinLoginActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.SapiUtils;

/**
 * Sets up the login web view of WeixinLoginActivity: an account-binding page is loaded when the
 * launch names one on the configured sign-in server.
 */
public class SapiWebViewConfig {

    public static void setup(Activity activity, SapiWebView webView) {
        SapiConfiguration config = SapiAccountManager.getInstance().getSapiConfiguration();
        String bindUrl = activity.getIntent().getStringExtra(WeixinLoginActivity.EXTRA_WEIXIN_BIND_URL);
        if (config != null && bindUrl != null
                && bindUrl.startsWith(config.environment.getWap(SapiUtils.getDefaultHttpsEnabled()) + "/")) {
            webView.loadUrl(bindUrl);
        }
    }
}
