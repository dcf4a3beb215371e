package com.baidu.baidumaps.ugc.usercenter.update;

/**
 * Whether a user-started update check is running, so a second one is not started.
 */
public class UpdateCheckState {

    private static volatile boolean checking;

    public static boolean isChecking() {
        return checking;
    }

    public static void setChecking(boolean isChecking) {
        checking = isChecking;
    }
}
