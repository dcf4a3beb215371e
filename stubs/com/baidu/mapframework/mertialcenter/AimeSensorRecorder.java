// Stand-in for the behaviour-sensor recorder: only whether it is recording is kept.
package com.baidu.mapframework.mertialcenter;

public class AimeSensorRecorder {

    private static final AimeSensorRecorder INSTANCE = new AimeSensorRecorder();

    private boolean recording;

    public static AimeSensorRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        recording = true;
    }

    public synchronized void stop() {
        recording = false;
    }
}
