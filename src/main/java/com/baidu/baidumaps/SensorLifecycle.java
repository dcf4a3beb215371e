/*
 * Runs the sensor controller while the app is visible. It starts at startup and stops on
 * background. On foreground it restarts only if the app state holder reports the foreground state
 * at that moment.
 */
package com.baidu.baidumaps;

import com.baidu.mapframework.AppContextHolder;
import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.common.sensor.SensorController;
import com.baidu.mapframework.nirvana.module.Module;

public class SensorLifecycle extends AppLifecycleCallback.Adapter {

    @Override
    public Module getModule() {
        return Module.SENSOR_MODULE;
    }

    @Override
    public void onStartup() {
        SensorController.getInstance().start();
    }

    @Override
    public void onForeground() {
        // If the holder does not report foreground when this callback runs, sensors stay stopped
        // until the next foreground.
        if (AppContextHolder.getAppState() == AppContextHolder.FORGROUND) {
            SensorController.getInstance().start();
        }
    }

    @Override
    public void onBackground() {
        SensorController.getInstance().stop();
    }


}
