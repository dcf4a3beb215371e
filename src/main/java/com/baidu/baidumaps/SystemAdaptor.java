package com.baidu.baidumaps;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.baidu.platform.comapi.AppContext;

/**
 * Default hooks; most do nothing. They are static, so a subclass replaces them only for callers
 * that name the subclass.
 */
public class SystemAdaptor {

    /**
     * When true, LoginPromptHelper shows the login dialog on a resume other than the first and
     * resets this flag to false.
     */
    static boolean pending = false;

    public static void onContextAttached(Context context) {

    }

    public static void onNaviStart() {

    }

    public static void onNaviStop() {

    }

    public static void onNaviPause() {

    }

    public static void onNaviResume() {

    }

    public static void onRouteStart() {

    }

    public static void onRouteStop() {

    }

    public static void onContextResumed(Context context) {

    }

    public static void onMapReady() {

    }

    public static void onContextDetached(Context context) {

    }

    public static void onActivityAttached(Activity activity) {

    }

    public static void onLocationUpdate() {

    }

    public static void updateRemoteViews(RemoteViews rViews) {
    }

    /**
     * Always true.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static void onChannelChanged(Context context, String channelNo) {

    }

    public static void onSessionStart() {

    }

    public static void onSessionStop() {

    }

    public static void onViewAttached(View view) {

    }

    /**
     * The device's own phone number, or an empty string (LoginPromptHelper then shows no login
     * dialog) when there is none or the app may not read it.
     */
    public static String getPhoneNumber() {
        Context context = AppContext.getContext();
        TelephonyManager telephony = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String number = telephony == null ? null : telephony.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static void notifyThirdMapLoginSuccess(String jsonStr) {
        // Only logs the JSON string.
        Log.e("", "SystemAdaptor base notifiThirdMapLoginSucess jsonStr = " + jsonStr);
    }

}
