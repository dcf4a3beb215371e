/*
 * Process-wide scheduler settings: a monitor flag on the single instance, plus static debug and
 * error-callback settings that reportError reads each time a worker catches a task exception.
 */
package com.baidu.mapframework.nirvana;

import android.util.Log;

/**
 * Settings of the scheduling framework.
 */
public class NirvanaConfig {
    private static volatile boolean debugMode;
    private static volatile NirvanaErrorCallback errorCallback;

    private static final NirvanaConfig INSTANCE = new NirvanaConfig();
    private volatile boolean monitorEnabled;

    private NirvanaConfig() {
    }

    public static NirvanaConfig getInstance() {
        return INSTANCE;
    }

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    public void setMonitorEnabled(boolean enabled) {
        monitorEnabled = enabled;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setErrorCallback(NirvanaErrorCallback callback) {
        errorCallback = callback;
    }

    /**
     * Passes a task's exception to the error callback. In debug mode it is thrown again.
     */
    public static void reportError(String message, RuntimeException e) {
        Log.e("Nirvana", message, e);
        // The volatile field is read once, so a concurrent setErrorCallback(null) cannot null it
        // between the check and the call.
        NirvanaErrorCallback callback = errorCallback;
        if (callback != null) {
            callback.onError(message, e);
        }
        // In debug mode the exception is rethrown after logging and the callback, so it propagates
        // to the caller.
        if (debugMode) {
            throw e;
        }
    }
}
