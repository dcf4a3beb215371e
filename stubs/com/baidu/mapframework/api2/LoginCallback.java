// Stand-in for the account component's login-page callback; sign-in always fails, so it is never called back.
package com.baidu.mapframework.api2;

public interface LoginCallback {
}
