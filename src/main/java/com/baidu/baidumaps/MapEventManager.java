package com.baidu.baidumaps;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs work after the map has handled the current events: a callback added here is called once,
 * on the main thread, when the events queued before it are done.
 */
public class MapEventManager {
    private static final MapEventManager INSTANCE = new MapEventManager();

    public interface MapEventCallback {
        void onMapEvent();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MapEventCallback> pending = new ArrayList<>();

    public static MapEventManager getInstance() {
        return INSTANCE;
    }

    public void addListener(MapEventCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (pending) {
            pending.add(callback);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        });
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
