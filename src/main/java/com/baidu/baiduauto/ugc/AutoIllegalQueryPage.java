/*
 * Shows the traffic-violation query web page in a WebView and connects it to the page stack.
 * onViewCreated configures the WebView and loads the fixed URL. After each page finishes loading,
 * the client passes the current day/night mode and screen orientation to script functions in the
 * page. Back presses can come from the hardware key or from the page through the JavaScript
 * bridge; either way they step back through the WebView history first and leave this page only
 * when there is none. onPause clears the cache and views, and onDestroy destroys the WebView.
 */
package com.baidu.baiduauto.ugc;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.util.UiThreadUtil;

/*车机中控 违章查询*/
public class AutoIllegalQueryPage extends BaseMiddlePage {
    /**
     * Assigned in initWebView, so onBackPressed, onPause, onDestroy and the bridge all rely on
     * onViewCreated having run first.
     */
    private WebView webView;
    private String url = "https://client.maps.example/violationV2/weizhang_map/search.html?force=carMap";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auto_illegal_query_page, container, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView(view);
        // The guard skips loading only when url is null or empty; the field is set where it is
        // declared.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.WebView_webshell);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes a JsBridge instance to page scripts under the name "_auto". Scripts can call
        // only the methods annotated with @JavascriptInterface.
        webView.addJavascriptInterface(new JsBridge(), "_auto");
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        //支持通过JS打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Inverts the task manager's night flag, so night mode off sends "true".
                boolean isDay = !TaskManagerFactory.getTaskManager().getNightMode();
                // The boolean is wrapped in quotes, so the script receives the string "true" or
                // "false", not a JS boolean. This runs on every finished load, including loads
                // after going back.
                view.loadUrl("javascript:getIsDay(\"" + isDay + "\")");
                int ortentation = getActivity().getResources().getConfiguration().orientation;
                // 1 is Configuration.ORIENTATION_PORTRAIT, so portrait sends "true" and landscape
                // sends "false".
                boolean isVertical = ortentation == 1;
                view.loadUrl("javascript:getIsVertical(\"" + isVertical + "\")");
            }
        });
        // This runs after the earlier settings, so the cache mode in effect is LOAD_NO_CACHE,
        // replacing LOAD_CACHE_ELSE_NETWORK.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            goBack();
        }
        // Returns true in both branches, so this page always consumes the back press.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing true also deletes the disk cache files, not only the in-memory cache.
        webView.clearCache(true);
        webView.removeAllViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    public class JsBridge {

        @JavascriptInterface
        public void hMapGoBack() {
            // Bridge methods are called on a WebView background thread, but WebView methods must
            // run on the UI thread, so the work is posted there.
            UiThreadUtil.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        goBack();
                    }
                }
            });
        }
    }
}
