// Stand-in for the sign-in SDK device-id library (NdidSdkHolder): not reached on the start path, so it stays empty.
package com.baidu.pass.ndid;

public class NdidSdkHolder {
}
