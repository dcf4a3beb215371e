// Stand-in for the device-security SDK's entry point: the security plug-in is not there, so a call ends in onError.
package com.baidu.sofire.ac;

public class FH {

    public static void call(int pluginId, String method, Callback callback, Class<?>[] types, Object... args) {
        if (callback != null) {
            callback.onError(pluginId, method);
        }
    }
}
