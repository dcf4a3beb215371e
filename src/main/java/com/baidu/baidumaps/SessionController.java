package com.baidu.baidumaps;

/**
 * Tracks the user's map session (from the map activity's start to its stop) and tells the
 * system adaptor and an optional callback when a session starts or stops.
 */
public class SessionController {

    public interface Callback {
        void onSessionStart();

        void onSessionStop();
    }

    private Callback callback;
    private boolean active;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        if (active) {
            return;
        }
        active = true;
        SystemAdaptorImpl.onSessionStart();
        if (callback != null) {
            callback.onSessionStart();
        }
    }

    public void stop() {
        if (!active) {
            return;
        }
        active = false;
        SystemAdaptorImpl.onSessionStop();
        if (callback != null) {
            callback.onSessionStop();
        }
    }
}
