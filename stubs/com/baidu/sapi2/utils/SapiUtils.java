// Stand-in for the sign-in SDK's helpers: cookie strings and the client id; nothing signs the web views in.
package com.baidu.sapi2.utils;

import android.content.Context;
import android.provider.Settings;

public class SapiUtils {

    public static void resetSilentShareStatus(Context context) {
    }

    /** Web views cannot be signed in without the sign-in service. */
    public static boolean webLogin(Context context, String bduss) {
        return false;
    }

    /** Nobody is signed in on the web views, so there is nothing to sign out. */
    public static boolean webLogout(Context context) {
        return false;
    }

    public static String buildBDUSSCookie(String domain, String bduss) {
        return "BDUSS=" + bduss + ";domain=" + domain + ";path=/;httponly";
    }

    public static boolean getDefaultHttpsEnabled() {
        return true;
    }

    public static String getClientId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
