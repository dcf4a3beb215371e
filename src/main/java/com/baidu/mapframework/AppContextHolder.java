package com.baidu.mapframework;

/**
 * The app's run state (foreground or background) and the app-wide traffic-layer flags.
 */
public enum AppContextHolder {
    FORGROUND,
    BACKGROUND;

    private static volatile AppContextHolder status = BACKGROUND;
    private static volatile boolean traffic;
    private static volatile boolean trafficVisible;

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

    /**
     * Whether the user switched the traffic layer on.
     */
    public static boolean isTraffic() {
        return traffic;
    }

    public static void setTraffic(boolean on) {
        traffic = on;
    }

    /**
     * Whether traffic is drawn now (it blinks off while the layer loads).
     */
    public static boolean isTrafficVisible() {
        return trafficVisible;
    }

    public static void setTrafficVisible(boolean visible) {
        trafficVisible = visible;
    }
}
