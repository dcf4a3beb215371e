/*
 * Forwards each app lifecycle event (startup, foreground, background, exit) to the navigation app
 * manager for the navigation module. Exit goes through the static destroy rather than the
 * instance.
 */
package com.baidu.baidumaps;

import com.baidu.baidunavis.NaviAppManager;
import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.nirvana.module.Module;

public class NaviLifecycle extends AppLifecycleCallback.Adapter {

    @Override
    public Module getModule() {
        return Module.NAV_MODULE;
    }

    @Override
    public void onForeground() {
        NaviAppManager.getInstance().onAppForeground();
    }

    @Override
    public void onBackground() {
        NaviAppManager.getInstance().onAppBackground();
    }

    @Override
    public void onStartup() {
        NaviAppManager.getInstance().onAppStartup();
    }

    @Override
    public void onExit() {
        NaviAppManager.destroy();
    }
}
