/*
 * String keys naming a WebView URL and a web-shell flag.
 */
package com.baidu.mapframework.common.util;

/**
 * WebView相关的常量信息
 */
public class WebViewConst {
    public static final String WEBVIEW_URL_KEY = "webview_url";
    public static final String WEBSHELL_FLAG_KEY = "webshell_flag_key";
}
