// Stand-in for the navigation engine's device checks: power saving needs the system power service.
package com.baidu.navisdk.util.common;

import android.content.Context;

public class AppUtils {
    public static boolean isSavePowerSupported(Context context) {
        return context != null && context.getSystemService(Context.POWER_SERVICE) != null;
    }
}
