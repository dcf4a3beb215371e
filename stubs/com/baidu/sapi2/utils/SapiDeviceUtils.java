// Stand-in for the sign-in SDK (SapiDeviceUtils): not reached on the start path, so it stays empty.
package com.baidu.sapi2.utils;

public class SapiDeviceUtils {
    public static class DeviceCrypto {
    }
}
