/*
 * Schedules a user info report each time the app returns to the foreground, except the first
 * foreground after launch, and releases exit cleanup on exit.
 */
package com.baidu.baidumaps;

import com.baidu.baidumaps.userinfo.UserInfoReporter;
import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.cleanup.ExitCleaner;

public class ForegroundLifecycle extends AppLifecycleCallback.Adapter {

    /**
     * True until the first onForeground, so the launch itself triggers no report. Only later
     * returns do.
     */
    private boolean firstForeground = true;

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onForeground() {
        if (!firstForeground) {
            UserInfoReporter.getInstance().scheduleReport();
        }
        firstForeground = false;
    }

    @Override
    public void onExit() {
        ExitCleaner.release();
    }
}
