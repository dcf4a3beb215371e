// Stand-in for the sign-in SDK's account-binding page callback; binding cannot run, so it finishes with a failure.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.WebBindWidgetResult;

public abstract class WebBindWidgetCallback {

    public void onFinish(WebBindWidgetResult result) {
    }
}
