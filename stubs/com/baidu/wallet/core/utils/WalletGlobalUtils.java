// Stand-in for the wallet SDK's dialog helper that ignores screens already closing.
package com.baidu.wallet.core.utils;

import android.app.Activity;

public final class WalletGlobalUtils {

    private WalletGlobalUtils() {
    }

    public static void safeShowDialog(Activity activity, int id, String msg) {
        if (activity != null && !activity.isFinishing()) {
            activity.showDialog(id);
        }
    }

    public static void safeDismissDialog(Activity activity, int id) {
        if (activity != null) {
            try {
                activity.dismissDialog(id);
            } catch (IllegalArgumentException e) {
                // the dialog was never shown
            }
        }
    }
}
