// Stand-in for the sign-in SDK's Web2NativeLoginResult: a code and a message.
package com.baidu.sapi2.result;

public class Web2NativeLoginResult extends SapiResult {
}
