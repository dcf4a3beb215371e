// Stand-in for the sign-in SDK's GetTplStokenResult: a code and a message.
package com.baidu.sapi2.result;

public class GetTplStokenResult extends SapiResult {
}
