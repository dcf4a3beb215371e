package com.baidu.mapframework.common.sensor;

/**
 * The compass under its other name; every call goes to the one {@link CompassSensorManager}.
 */
public class CompassManager extends CompassSensorManager {

    private CompassManager() {
    }
}
