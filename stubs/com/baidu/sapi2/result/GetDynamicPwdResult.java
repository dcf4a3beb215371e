// Stand-in for the sign-in SDK's GetDynamicPwdResult: a code and a message.
package com.baidu.sapi2.result;

public class GetDynamicPwdResult extends SapiResult {
}
