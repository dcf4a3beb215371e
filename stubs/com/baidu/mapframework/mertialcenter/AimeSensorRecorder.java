// Stand-in for the behaviour-sensor recorder: there are no behaviour sensors, so it records nothing.
package com.baidu.mapframework.mertialcenter;

public class AimeSensorRecorder {

    private static final AimeSensorRecorder INSTANCE = new AimeSensorRecorder();

    public static AimeSensorRecorder getInstance() {
        return INSTANCE;
    }

    public void start() {
    }

    public void stop() {
    }
}
