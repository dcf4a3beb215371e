// Stand-in for the sign-in SDK's older request callback: success, network failure or system error.
package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.SapiResponse;

public interface SapiCallBack<R extends SapiResponse> {

    void onSuccess(R response);

    void onNetworkFailed();

    void onSystemError(int errorCode);
}
