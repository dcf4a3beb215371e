// Stand-in for the sign-in SDK device-id library (GidSdkHolder): not reached on the start path, so it stays empty.
package com.baidu.pass.gid;

public class GidSdkHolder {
}
