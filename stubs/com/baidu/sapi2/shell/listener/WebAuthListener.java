// Stand-in for the sign-in SDK's web login listener.
package com.baidu.sapi2.shell.listener;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.SapiResult;

public abstract class WebAuthListener implements SapiCallback<SapiResult> {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void beforeSuccess(SapiAccount session) {
    }
}
