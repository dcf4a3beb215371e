// Stand-in for the sign-in SDK's request callback: start, success or failure, finish.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public interface SapiCallback<R extends SapiResult> {

    void onStart();

    void onFinish();

    void onSuccess(R result);

    void onFailure(R result);
}
