// Stand-in for the sign-in/wallet sandbox (GidImpl): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.gid;

public class GidImpl {
}
