// Stand-in for the sign-in/wallet sandbox (SapiWebViewConfig): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.account.webview;

public class SapiWebViewConfig {
}
