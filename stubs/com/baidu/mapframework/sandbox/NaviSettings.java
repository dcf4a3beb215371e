// Stand-in for the sign-in/wallet sandbox (NaviSettings): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox;

public class NaviSettings {
    public static class Stub {
    }
}
