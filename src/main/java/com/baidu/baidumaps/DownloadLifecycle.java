package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.nirvana.module.Module;

/**
 * Lifecycle hook for file downloads; downloads are driven by their own managers (offline maps, updates), so nothing is needed here.
 */
public class DownloadLifecycle extends AppLifecycleCallback.Adapter {

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }
}
