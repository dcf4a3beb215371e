package com.baidu.mapframework.scenefw;

/**
 * Log entry points the card factory reports through.
 */
public class RoutePreferenceManager {

    private RoutePreferenceManager() {
    }

    public static void logMessage(String message) {
        ScenefwLog.log(message);
    }

    public static void logException(String message, Exception e) {
        ScenefwLog.log(message, e);
    }
}
