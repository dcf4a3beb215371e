package com.baidu.baidumaps;

import android.os.Handler;
import android.os.Looper;

import com.baidu.baidumaps.common.event.ForegroundEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.concurrent.CountDownLatch;

/**
 * Finishes the app start once the asynchronous start-up work is done (the latch opens): on the
 * main thread it runs the app's startup callbacks the first time, and each time it announces
 * the started app with a sticky {@link ForegroundEvent}, which the map containers wait for.
 */
public class AsyncStartupTask implements Runnable {
    private final BaiduMapApplication application;
    private final CountDownLatch asyncTaskDoneLatch;
    private boolean started;

    public AsyncStartupTask(BaiduMapApplication application, CountDownLatch asyncTaskDoneLatch) {
        this.application = application;
        this.asyncTaskDoneLatch = asyncTaskDoneLatch;
    }

    @Override
    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper() && asyncTaskDoneLatch.getCount() > 0) {
            // never block the main thread; the worker run finishes the start-up
            return;
        }
        try {
            asyncTaskDoneLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finishStartup();
            }
        });
    }

    private synchronized void finishStartup() {
        if (!started) {
            started = true;
            LogUtil2.e("MapAppBoot", "AsyncStartupTask onStartup");
            application.onStartup();
        }
        BMEventBus.getInstance().postSticky(new ForegroundEvent());
    }
}
