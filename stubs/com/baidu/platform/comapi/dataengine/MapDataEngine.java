// Stand-in for the map data engine: keeps the listeners of data results and tells them when a map layer has its data.
package com.baidu.platform.comapi.dataengine;

import java.util.ArrayList;
import java.util.List;

public class MapDataEngine {
    /** Message type of the traffic layer's data. */
    public static final int MSG_TRAFFIC_DATA = 96;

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

    /** Tells each listener that data of the given type arrived. */
    public void dispatch(int msgType, int code) {
        List<MapDataEngineListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (MapDataEngineListener listener : current) {
            listener.onGetDataEngineRst(msgType, code);
        }
    }
}
