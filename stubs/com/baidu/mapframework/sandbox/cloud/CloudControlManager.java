// Stand-in for the sign-in/wallet sandbox (CloudControlManager): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.cloud;

public class CloudControlManager {
}
