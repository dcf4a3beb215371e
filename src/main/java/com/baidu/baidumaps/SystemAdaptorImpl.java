package com.baidu.baidumaps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

/**
 * These static methods hide those of SystemAdaptor and take effect only when called through this
 * class name. Members not redeclared here, such as getPhoneNumber, keep the base defaults.
 */
public class SystemAdaptorImpl extends SystemAdaptor {

    private static Context appContext;
    private static String channel = "";
    private static boolean servicesStarted;
    private static boolean fullScreenMode;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            onContextAttached(appContext);
        }
    }

    public static void init(Context context, String channelNo) {
        init(context);
        if (channelNo != null && !channelNo.equals(channel)) {
            channel = channelNo;
            onChannelChanged(appContext, channelNo);
        }
    }

    /**
     * Hook for reading head-unit information; a plain device offers none beyond what the app
     * reads itself.
     */
    public static void initSystemInfo() {
    }

    public static void registerSystemListeners() {
    }

    public static void startSystemServices() {
        servicesStarted = true;
        onSessionStart();
    }

    /**
     * Undoes init, the listeners and the services at exit.
     */
    public static void release() {
        if (servicesStarted) {
            onSessionStop();
        }
        servicesStarted = false;
        if (appContext != null) {
            onContextDetached(appContext);
        }
        appContext = null;
    }

    /**
     * The app came back to the foreground.
     */
    public static void onAppForeground(Context context) {
        onContextResumed(context);
    }

    /**
     * Lets the system adapt the widget views every widget layout shares.
     */
    public static void applyCommonViews(RemoteViews views) {
        updateRemoteViews(views);
    }

    /**
     * Hands the map's launcher button to the system, which may style or hook it; the app itself
     * handles its clicks.
     */
    public static void bindLauncherButton(View button) {
        if (button != null) {
            onViewAttached(button);
        }
    }

    public static boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public static boolean isFullScreenSupported() {
        return true;
    }

    public static void enableZhongyuan() {
    }

    public static void disableZhongyuan() {
    }

    public static void onZhongyuanSwitchOn() {
        enableZhongyuan();
    }

    public static void onZhongyuanSwitchOff() {
        disableZhongyuan();
    }

    /**
     * The user allowed sharing route data while the privacy switch is on.
     */
    public static void onPrivacyGranted() {
    }

    public static void onPrivacySwitchOff() {
    }

    /**
     * Called before a new route search starts.
     */
    public static void prepareSearch() {
        onRouteStart();
    }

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
        fullScreenMode = true;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
