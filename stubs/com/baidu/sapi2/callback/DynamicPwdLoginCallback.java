// Stand-in for the sign-in SDK's SMS-code login callback; adds the step before success.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.SapiResult;

public interface DynamicPwdLoginCallback extends SapiCallback<SapiResult> {

    void beforeSuccess(DynamicPwdLoginResult result);
}
