// Stand-in for the sign-in SDK's user-info callback; adds the expired-session outcome.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetUserInfoResult;

public interface GetUserInfoCallback extends SapiCallback<GetUserInfoResult> {

    void onBdussExpired(GetUserInfoResult result);
}
