// Stand-in for the sign-in SDK (Web2NativeLoginCallback): not reached on the start path, so it stays empty.
package com.baidu.sapi2.callback;

public class Web2NativeLoginCallback {
}
