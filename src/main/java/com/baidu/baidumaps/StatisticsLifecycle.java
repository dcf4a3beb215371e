package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Records app start and exit in the usage records and writes the kept log lines out when the app
 * leaves the foreground.
 */
public class StatisticsLifecycle extends AppLifecycleCallback.Adapter {

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onStartup() {
        ControlLogStatistics.getInstance().addLog("app_startup");
    }

    @Override
    public void onBackground() {
        LogUtil2.flush();
    }

    @Override
    public void onExit() {
        ControlLogStatistics.getInstance().addLog("app_exit");
        LogUtil2.flush();
    }
}
