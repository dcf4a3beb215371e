package com.baidu.baidumaps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

/**
 * These static methods hide those of SystemAdaptor and take effect only when called through this
 * class name. Members not redeclared here, such as getPhoneNumber, keep the base defaults.
 */
public class SystemAdaptorImpl extends SystemAdaptor {

    public static void launchPrimaryPage() {
        AdaptorManager.getInstance().getHandler().launchPrimaryPage();
    }

    public static void goToHomeScreen(Context context) {
        // ACTION_MAIN with CATEGORY_HOME opens the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }

    public static void closeNavigationPanel() {
        NavProxy.Callback navProxyCallback = NavProxy.getInstance().getCallback();
        // Does nothing if no navigation callback is set.
        if (navProxyCallback != null) {
            navProxyCallback.close();
        }
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
