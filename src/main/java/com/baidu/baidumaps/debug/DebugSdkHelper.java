/*
 * Static entry points for a debug SDK: the init and event calls have no effect, and
 * isDebugSdkEnabled always returns false.
 */
package com.baidu.baidumaps.debug;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

public class DebugSdkHelper {

    public static void initDebugSdk(@NotNull Application appContext) {
    }

    public static void onDebugEvent(Object o) {
    }

    public static boolean isDebugSdkEnabled() {
        return false;
    }
}
