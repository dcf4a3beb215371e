// Stand-in for the sign-in/wallet sandbox (ISandBoxClient): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox;

public class ISandBoxClient {
    public static class Stub {
    }
}
