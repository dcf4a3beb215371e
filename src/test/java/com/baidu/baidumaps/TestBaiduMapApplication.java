package com.baidu.baidumaps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.lang.reflect.Method;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app as each test runs it (Robolectric takes this Test-prefixed class in place of the
 * manifest's application). Its start-up ends on the main thread once the work on worker threads
 * is done; a test ends only after that, so no start-up runs on into the next test's app.
 */
public class TestBaiduMapApplication extends BaiduMapApplication implements TestLifecycleApplication {
    private volatile boolean startedUp;

    @Override
    public void onStartup() {
        super.onStartup();
        startedUp = true;
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        awaitStartup();
    }

    /** Runs the main looper until the start-up has finished (10 s at most), then what it posted. */
    public void awaitStartup() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !startedUp; i++) {
            looper.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        looper.idle();
    }
}
