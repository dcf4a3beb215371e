// Stand-in for the sign-in/wallet sandbox (ServerEnvironment): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.account;

public class ServerEnvironment {
}
