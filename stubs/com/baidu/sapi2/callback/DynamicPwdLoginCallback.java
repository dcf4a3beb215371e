// Stand-in for the sign-in SDK (DynamicPwdLoginCallback): not reached on the start path, so it stays empty.
package com.baidu.sapi2.callback;

public class DynamicPwdLoginCallback {
}
