package com.baidu.mapframework.sandbox.account.webview;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.BaiduMap.login.WeixinLoginActivity;
import com.baidu.sapi2.SapiWebView;

/** Sets up the login web view of WeixinLoginActivity: an account-binding page when one is given. */
public class SapiWebViewConfig {

    public static void setup(Activity activity, SapiWebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        String bindUrl = activity.getIntent().getStringExtra(WeixinLoginActivity.EXTRA_WEIXIN_BIND_URL);
        if (!TextUtils.isEmpty(bindUrl)) {
            webView.loadUrl(bindUrl);
        }
    }
}
