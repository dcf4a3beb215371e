// Stand-in for the wallet SDK's channel parameters: it keeps the SDK version sent with requests.
package com.baidu.apollon.utils;

public final class ChannelUtils {

    private static String sdkVersion;
    private static boolean debug;

    private ChannelUtils() {
    }

    public static void initBussinessParams(String version, boolean isDebug) {
        sdkVersion = version;
        debug = isDebug;
    }
}
