// Stand-in for the push-service lifecycle hook: no push server can be reached, so nothing is registered.
package com.baidu.baidumaps;

import android.app.Application;

import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.nirvana.module.Module;

public class PushLifecycle extends AppLifecycleCallback.Adapter {

    private final Application application;

    public PushLifecycle(Application application) {
        this.application = application;
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }
}
