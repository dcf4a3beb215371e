package com.baidu.platform.comapi.util;

/**
 * What the head unit supports: whether the app runs on a car unit, whether that unit is one the
 * app was not adapted to, and whether the map may be captured for the widget.
 */
public class CarPlatformConfig {
    public static boolean isCar = true;
    public static boolean isUnadaptedCar = false;
    public static boolean canCaptureMap = true;

    private CarPlatformConfig() {
    }
}
