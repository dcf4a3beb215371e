// Stand-in for the sign-in/wallet sandbox (AccountEventListener): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.login.handler;

public interface AccountEventListener {
}
