/*
 * Keeps the app's run state in one volatile static field that starts as BACKGROUND; all three
 * getters return that field, and setStatus ignores null, so the state always holds one of the two
 * values.
 */
package com.baidu.mapframework;

/**
 * The app's run state (foreground or background).
 */
public enum AppContextHolder {
    FORGROUND,
    BACKGROUND;

    private static volatile AppContextHolder status = BACKGROUND;

    public static AppContextHolder getStatus() {
        return status;
    }

    public static AppContextHolder getAppStatus() {
        return status;
    }

    public static AppContextHolder getAppState() {
        return status;
    }

    public static void setStatus(AppContextHolder newStatus) {
        if (newStatus != null) {
            status = newStatus;
        }
    }

    public static void setTraffic(boolean on) {
    }

    public static void setTrafficVisible(boolean visible) {
    }
}
