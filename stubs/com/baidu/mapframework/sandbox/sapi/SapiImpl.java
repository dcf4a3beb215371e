// Stand-in for the sign-in/wallet sandbox (SapiImpl): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.sapi;

public class SapiImpl {
}
