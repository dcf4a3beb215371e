// Stand-in for the sign-in SDK (Web2NativeLoginResult): not reached on the start path, so it stays empty.
package com.baidu.sapi2.result;

public class Web2NativeLoginResult {
}
