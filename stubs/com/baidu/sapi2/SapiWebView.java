// Stand-in for the sign-in SDK (SapiWebView): not reached on the start path, so it stays empty.
package com.baidu.sapi2;

public class SapiWebView {
    public static class OnBackCallback {
    }
    public static class OnFinishCallback {
    }
    public static class WeixinHandler {
    }
}
