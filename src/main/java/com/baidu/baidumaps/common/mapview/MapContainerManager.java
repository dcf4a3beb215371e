/*
 * Keeps one shared list of base-map init callbacks and calls each of them when a MapInitEvent
 * reaches it over the event bus. A callback added after that sticky event was posted is called
 * right away. The first accepted addListener registers this object on the bus, and later calls
 * skip registering.
 */
package com.baidu.baidumaps.common.mapview;

import com.baidu.mapframework.common.beans.map.MapInitEvent;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered callbacks when the base map has initialised (the sticky MapInitEvent the
 * map container posts). A callback added after that is told at once.
 */
public class MapContainerManager implements BMEventBus.OnEvent {
    private static final MapContainerManager INSTANCE = new MapContainerManager();

    private final List<BaseMapInitCallback> listeners = new ArrayList<>();
    private boolean registered;

    public static MapContainerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(BaseMapInitCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (this) {
            // Adding the same callback twice is ignored, so it is not called twice for one event.
            if (listeners.contains(callback)) {
                return;
            }
            listeners.add(callback);
        }
        // Runs outside the lock, so the callback's code does not run while holding this object's
        // monitor.
        if (BMEventBus.getInstance().getStickyEvent(MapInitEvent.class) != null) {
            callback.onBaseMapInit();
        }
        synchronized (this) {
            if (!registered) {
                registered = true;
                BMEventBus.getInstance().regist(this, Module.BASE_MAPVIEW_MODULE, MapInitEvent.class);
            }
        }
    }

    public synchronized void removeListener(BaseMapInitCallback callback) {
        listeners.remove(callback);
    }

    public synchronized void clear() {
        listeners.clear();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof MapInitEvent) {
            List<BaseMapInitCallback> copy;
            synchronized (this) {
                // Callbacks run on a copy, so a callback may add or remove listeners during the
                // loop without a ConcurrentModificationException.
                copy = new ArrayList<>(listeners);
            }
            for (BaseMapInitCallback callback : copy) {
                callback.onBaseMapInit();
            }
        }
    }
}
