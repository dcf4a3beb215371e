// Stand-in for the sign-in/wallet sandbox (BundleUtils): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.utils;

public class BundleUtils {
}
