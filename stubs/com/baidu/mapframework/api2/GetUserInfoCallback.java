// Stand-in for the component API's user-info callback: the sign-in SDK's callback under the app's own name.
package com.baidu.mapframework.api2;

public interface GetUserInfoCallback extends com.baidu.sapi2.callback.GetUserInfoCallback {
}
