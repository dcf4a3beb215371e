// Stand-in for the wallet SDK's one-time-code keys: no key is ever issued (no wallet server), so none can be read back;
// the server clock offset is kept.
package com.baidu.wallet.base.nopassauth;

import android.content.Context;

public final class OtpTokenUtils {

    private static final String PREFS = "wallet_otp";

    private OtpTokenUtils() {
    }

    /** No wallet server to ask: the known offset stands. */
    public static long syncTime(long knownDelta) {
        return knownDelta;
    }

    public static long getmSyncWithServerTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("sync_delta", 0);
    }

    public static void setmSyncWithServerTime(Context context, long delta) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("sync_delta", delta).commit();
    }

    /** Stored key data can only be opened with the wallet's key, which is not there. */
    public static String getSafeSavedData(String stored, Context context) {
        return "";
    }
}
