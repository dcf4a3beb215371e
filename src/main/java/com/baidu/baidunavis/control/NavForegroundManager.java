package com.baidu.baidunavis.control;

import com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi.ForegroundCallback;
import com.baidu.mapframework.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs work that must wait until the app is in the foreground: at once when it is, else on the
 * app's next foreground event.
 */
public class NavForegroundManager {
    private static final NavForegroundManager INSTANCE = new NavForegroundManager();

    private final List<ForegroundCallback> callbacks = new ArrayList<>();

    public static NavForegroundManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addForegroundCallback(ForegroundCallback callback) {
        if (AppState.getState() == AppState.FORGROUND) {
            callback.onForeground();
        } else if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** The app came to the foreground: runs and forgets the waiting callbacks. */
    public synchronized void onForeground() {
        List<ForegroundCallback> waiting = new ArrayList<>(callbacks);
        callbacks.clear();
        for (ForegroundCallback callback : waiting) {
            callback.onForeground();
        }
    }
}
