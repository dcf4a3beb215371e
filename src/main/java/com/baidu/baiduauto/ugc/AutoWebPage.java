package com.baidu.baiduauto.ugc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baiduauto.base.BaseMiddlePage;

/**
 * Shows the web page named by the "webview_url" argument (the terms pages of the about page). Back
 * steps through the web history first, then leaves the page.
 */
public class AutoWebPage extends BaseMiddlePage {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        Bundle args = getPageArguments();
        String url = args == null ? null : args.getString("webview_url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            goBack();
        }
        return true;
    }
}
