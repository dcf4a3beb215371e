// Stand-in for the sign-in/wallet sandbox (LoginStateChecker): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.wallet;

public class LoginStateChecker {
}
