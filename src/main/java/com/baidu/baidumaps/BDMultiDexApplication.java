package com.baidu.baidumaps;

import android.app.Application;
import android.content.Context;

import com.baidu.platform.comapi.AppContext;

import java.util.concurrent.CountDownLatch;

/**
 * Base application: makes the application context known to {@link AppContext} as soon as it is
 * attached, and opens {@link #multiDexInstalledLatch} once the secondary code is loaded (at
 * attach, as everything is in one dex here).
 */
public class BDMultiDexApplication extends Application {

    public static final CountDownLatch multiDexInstalledLatch = new CountDownLatch(1);

    /** Why loading the secondary code failed; null when it loaded (always, with a single dex). */
    public static String injectErrorMessage = null;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContext.setContext(this);
        multiDexInstalledLatch.countDown();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setContext(this);
    }
}
