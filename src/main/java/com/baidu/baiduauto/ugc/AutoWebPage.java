package com.baidu.baiduauto.ugc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;

/**
 * Shows the web page named by the "webview_url" argument (the terms pages of the about page) under
 * a title bar: the "webview_title" argument until the page reports its own title, and a back
 * control. Back steps through the web history first, then leaves the page.
 */
public class AutoWebPage extends BaseMiddlePage {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.auto_web_page, container, false);
        final TextView titleView = (TextView) rootView.findViewById(R.id.title);
        webView = (WebView) rootView.findViewById(R.id.terms_webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!TextUtils.isEmpty(view.getTitle())) {
                    titleView.setText(view.getTitle());
                }
            }
        });
        rootView.findViewById(R.id.title_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Bundle args = getPageArguments();
        String url = args == null ? null : args.getString("webview_url");
        titleView.setText(args == null ? null : args.getString("webview_title"));
        if (url != null) {
            webView.loadUrl(url);
        }
        return rootView;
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
