// Stand-in for the sign-in SDK's account-binding page callback; binding never runs, so it is never called.
package com.baidu.sapi2.callback;

public abstract class WebBindWidgetCallback {
}
