// Stand-in for the sign-in SDK's request callback: start, success or failure, finish.
package com.baidu.sapi2.callback;

public interface SapiCallback<R> {

    void onStart();

    void onFinish();

    void onSuccess(R result);

    void onFailure(R result);
}
