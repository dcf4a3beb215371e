// Stand-in for the sign-in SDK's DynamicPwdLoginResult: a code and a message.
package com.baidu.sapi2.result;

public class DynamicPwdLoginResult extends SapiResult {
}
