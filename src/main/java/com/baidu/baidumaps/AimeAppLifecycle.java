/*
 * Ties the AIME material and sensor services to app lifecycle events for AIME_MODULE. Each
 * foreground, background and exit event is first reported with fresh params from BundleFactory.
 * Then foreground starts both motion sensing and the sensor recorder, background stops them, and
 * exit stops the material session that initMaterial starts.
 */
package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleCallback;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.mapframework.mertialcenter.AimeSensorRecorder;
import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.BundleFactory;
import com.baidu.mapframework.mertialcenter.MaterialSession;
import com.baidu.mapframework.mertialcenter.sensor.MotionSensorManager;
import com.baidu.mapframework.nirvana.module.Module;

class AimeAppLifecycle extends AppLifecycleCallback.Base {

    @Override
    public Module getModule() {
        return Module.AIME_MODULE;
    }

    @Override
    public void onForeground() {
        AimeReporter.reportAppEvent(AimeReporter.AppEvent.FOREGOUND, BundleFactory.createParams());
        MotionSensorManager.getInstance().start();
        AimeSensorRecorder.getInstance().start();
    }

    @Override
    public void onBackground() {
        AimeReporter.reportAppEvent(AimeReporter.AppEvent.BACKGROUND, BundleFactory.createParams());
        MotionSensorManager.getInstance().stop();
        AimeSensorRecorder.getInstance().stop();
    }

    @Override
    public void onExit() {
        AimeReporter.reportAppEvent(AimeReporter.AppEvent.EXIT, BundleFactory.createParams());
        MaterialSession.getInstance().stop();
    }

    /**
     * The material manager is initialized before the session starts; onExit stops only the session
     * and leaves the manager as it is.
     */
    public void initMaterial() {
        BMMaterialManager.getInstance().init();
        MaterialSession.getInstance().start();
    }
}
