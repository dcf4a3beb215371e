// Stand-in for the sign-in/wallet sandbox (SapiBundleUtils): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.bundle;

public class SapiBundleUtils {
}
