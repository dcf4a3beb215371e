// Stand-in for the map data engine: traffic data comes from the servers, which cannot be reached, so listeners are kept but never called.
package com.baidu.platform.comapi.dataengine;

import java.util.ArrayList;
import java.util.List;

public class MapDataEngine {
    private static final MapDataEngine INSTANCE = new MapDataEngine();
    private final List<MapDataEngineListener> listeners = new ArrayList<>();

    public static MapDataEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void registDataEngineListener(MapDataEngineListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeDataEngineListener(MapDataEngineListener listener) {
        listeners.remove(listener);
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }
}
