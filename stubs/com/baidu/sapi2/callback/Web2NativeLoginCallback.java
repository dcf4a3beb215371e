// Stand-in for the sign-in SDK's web-to-native login callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.Web2NativeLoginResult;

public abstract class Web2NativeLoginCallback implements SapiCallback<Web2NativeLoginResult> {

    public abstract void onBdussExpired(Web2NativeLoginResult result);

    public abstract void onBdussEmpty(Web2NativeLoginResult result);
}
