/*
 * Every check goes through getActiveNetworkInfo. It returns null for a null context, a missing
 * service or a SecurityException, such as when the network-state permission is absent, so callers
 * see no network instead of a crash. The other methods read connection state, transport type and,
 * for mobile, the subtype from that single NetworkInfo.
 */
package com.baidu.platform.comapi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network checks through the system ConnectivityManager.
 */
public class NetworkUtil {
    public static final String NET_WIFI = "wifi";
    public static final String NET_2G = "2g";
    public static final String NET_3G = "3g";
    public static final String NET_4G = "4g";
    public static final String NET_MOBILE = "mobile";
    public static final String NET_NONE = "none";

    private NetworkUtil() {
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Requires a completed connection; a network that is still connecting counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only TYPE_WIFI counts; Ethernet or other transports give false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "wifi", "2g", "3g", "4g", "mobile" or "none" for the active connection.
     */
    public static String getCurrentNetMode(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network, or one that is not connected, both give "none".
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        // Connections that are not Wi-Fi are classed by subtype: NETWORK_TYPE_LTE gives "4g" and
        // HSPAP gives "3g". Any subtype not listed, including unknown ones and those of non-mobile
        // transports such as Ethernet, falls to "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NET_4G;
            default:
                return NET_MOBILE;
        }
    }
}
