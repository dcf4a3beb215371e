/*
 * Static debug-state hooks: apply and reset have no effect, and isDebugStateSet always returns
 * false.
 */
package com.baidu.baidumaps.debug;

public class DebugStateHelper {
    public static void applyDebugState() {
    }

    public static void resetDebugState() {
    }

    public static boolean isDebugStateSet() {
        return false;
    }
}
