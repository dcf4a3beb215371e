/*
 * Base set of static hooks the app calls at context, navigation, route, session, widget and view
 * events. Every hook here has an empty body except the login-success notice, which is only logged.
 * isEnabled reports true and getPhoneNumber supplies no number. The pending flag is package state
 * that LoginPromptHelper reads and clears.
 */
package com.baidu.baidumaps;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

public class SystemAdaptor {

    /**
     * Read on non-first resumes by LoginPromptHelper, which clears it when it shows the login
     * dialog.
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
     * LoginPromptHelper shows its dialog only for a non-empty number.
     */
    public static String getPhoneNumber() {
        return "";
    }

    public static void notifyThirdMapLoginSuccess(String jsonStr) {
        Log.e("", "SystemAdaptor base notifiThirdMapLoginSucess jsonStr = " + jsonStr);
    }

}
