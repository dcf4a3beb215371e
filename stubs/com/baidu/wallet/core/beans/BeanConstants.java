// Stand-in for the wallet SDK's request constants.
package com.baidu.wallet.core.beans;

public final class BeanConstants {
    public static final String VERSION_NO = "1.0";
    public static final boolean INCLUDE_HCE = false;
    public static String CHANNEL_ID = "";
    public static String SDK_VERSION = "";

    private BeanConstants() {
    }
}
