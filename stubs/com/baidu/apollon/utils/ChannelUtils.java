// Stand-in for the wallet SDK's channel parameters, sent with wallet requests; no wallet request is ever sent.
package com.baidu.apollon.utils;

public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static void initBussinessParams(String version, boolean isDebug) {
    }
}
