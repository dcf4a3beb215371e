// Stand-in for the sign-in/wallet sandbox (H52NaLoginCallback): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.wallet;

public class H52NaLoginCallback {
}
