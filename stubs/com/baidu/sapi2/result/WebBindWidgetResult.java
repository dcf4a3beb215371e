// Stand-in for the sign-in SDK's WebBindWidgetResult: a code and a message.
package com.baidu.sapi2.result;

public class WebBindWidgetResult extends SapiResult {
}
