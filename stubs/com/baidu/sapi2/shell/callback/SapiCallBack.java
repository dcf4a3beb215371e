// Stand-in for the sign-in SDK (SapiCallBack): not reached on the start path, so it stays empty.
package com.baidu.sapi2.shell.callback;

public class SapiCallBack<T> {
}
