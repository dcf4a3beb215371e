package com.baidu.baidumaps;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs work once the navigation panel closes: a callback added here waits until
 * SystemAdaptorImpl.closeNavigationPanel closes the panel through NavProxy (the start needs no
 * disclaimer, or the user agreed to it), and is then called once on the main thread, however
 * often it was added. A panel left by cancelling runs nothing.
 */
public class MapEventManager {
    private static final MapEventManager INSTANCE = new MapEventManager();

    public interface MapEventCallback {
        void onMapEvent();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MapEventCallback> pending = new ArrayList<>();

    private MapEventManager() {
        NavProxy.getInstance().setCallback(new NavProxy.Callback() {
            @Override
            public void close() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch();
                    }
                });
            }
        });
    }

    public static MapEventManager getInstance() {
        return INSTANCE;
    }

    public void addListener(MapEventCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (pending) {
            if (!pending.contains(callback)) {
                pending.add(callback);
            }
        }
    }

    private void dispatch() {
        List<MapEventCallback> callbacks;
        synchronized (pending) {
            callbacks = new ArrayList<>(pending);
            pending.clear();
        }
        for (MapEventCallback callback : callbacks) {
            callback.onMapEvent();
        }
    }
}
