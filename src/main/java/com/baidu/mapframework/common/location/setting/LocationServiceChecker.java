package com.baidu.mapframework.common.location.setting;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Whether the app may use the location service.
 */
public class LocationServiceChecker {
    private LocationServiceChecker() {
    }

    /** Below API 23 the permission is granted at install; from 23 on fine location must be granted. */
    public static boolean isLocationServiceAllowed(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
