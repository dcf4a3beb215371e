// Stand-in for the sign-in SDK's AccountCenterResult: a code and a message.
package com.baidu.sapi2.result;

public class AccountCenterResult extends SapiResult {
}
