// Stand-in for the wallet SDK's payment preferences: the per-user key and the cached wallet entry data.
package com.baidu.wallet.paysdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.wallet.base.datamodel.AccountManager;

public final class PayPreferenceManager {

    private static final String PREFS = "wallet_pay.preferences";

    private PayPreferenceManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The per-user key: empty while no wallet account is logged in. */
    public static String getPpKey(Context context) {
        return AccountManager.getInstance(context).getFileNamePrefix();
    }

    public static void setWalletInterfaceData(Context context, String key, String data) {
        prefs(context).edit().putString(key, data).commit();
    }

    public static String getWalletInterfaceData(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
