// Stand-in for the sign-in/wallet sandbox (SapiCallbackHelper): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.sapi;

public class SapiCallbackHelper {
}
