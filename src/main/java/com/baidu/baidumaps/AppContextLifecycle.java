/*
 * Points AppContext at the application and initialises it at startup, and points it at the
 * application again each time the app comes to the foreground.
 */
package com.baidu.baidumaps;

import android.app.Application;

import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.AppContext;

/**
 * Keeps {@link AppContext} pointing at the application while the app runs.
 */
public class AppContextLifecycle extends AppLifecycleCallback.Adapter {
    private final Application application;

    public AppContextLifecycle(Application application) {
        this.application = application;
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onStartup() {
        AppContext.setContext(application);
        AppContext.init();
    }

    @Override
    public void onForeground() {
        // This is set again on every foreground, so the shared context refers to this application
        // even if something else replaced it in between.
        AppContext.setContext(application);
    }
}
