package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.nirvana.module.Module;

/**
 * Lifecycle hook for map data; the map engine loads and saves its data itself, so nothing is needed here.
 */
public class MapDataLifecycle extends AppLifecycleCallback.Adapter {

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }
}
