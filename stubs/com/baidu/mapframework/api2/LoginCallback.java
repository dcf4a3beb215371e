// Stand-in for the component API's LoginCallback; nothing on the start path uses it, so it has no members yet.
package com.baidu.mapframework.api2;

public class LoginCallback {
}
