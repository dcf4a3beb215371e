// Stand-in for the engine's network switches: kept, nothing is requested.
package com.baidu.platform.comjni.engine;

public class NAEngine {
    private static boolean httpsEnable;
    private static boolean newDomainEnable;

    public static void setHttpsEnable(boolean enable) {
        httpsEnable = enable;
    }

    public static boolean isHttpsEnable() {
        return httpsEnable;
    }

    public static void setNewDomainEnable(boolean enable) {
        newDomainEnable = enable;
    }

    public static boolean isNewDomainEnable() {
        return newDomainEnable;
    }
}
