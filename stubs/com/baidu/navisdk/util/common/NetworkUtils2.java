// Stand-in for the navigation engine's network check: asks the connectivity service.
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {
    private static NetworkInfo active(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** Connected through the given network type (ConnectivityManager.TYPE_*; 1 is Wi-Fi). */
    public static boolean isTypeNetworkAvailable(Context context, int type) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == type;
    }
}
