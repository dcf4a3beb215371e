// Stand-in for the wallet SDK's host helpers: the host's package and launch screen, and a screen kept out of
// screenshots.
package com.baidu.wallet.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

public final class BdWalletUtils {

    private BdWalletUtils() {
    }

    public static void init(Context context) {
    }

    /** [package, launch activity] of the host, or null when it has no launch screen. */
    public static String[] getPackageAndActivityName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        return component == null ? null : new String[] {component.getPackageName(), component.getClassName()};
    }

    public static void addFlagsSecure(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
