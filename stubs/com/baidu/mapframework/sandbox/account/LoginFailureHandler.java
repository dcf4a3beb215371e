// Stand-in for the sign-in/wallet sandbox (LoginFailureHandler): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.account;

public class LoginFailureHandler {
}
