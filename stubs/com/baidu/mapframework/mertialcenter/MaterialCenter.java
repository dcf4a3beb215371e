// Stand-in for the material centre's user-data entry: updates go to UdcCenter, listeners hear of changes.
package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.UdcModel;

import java.util.ArrayList;
import java.util.List;

public class MaterialCenter {

    private static final List<MaterialDataListener> LISTENERS = new ArrayList<>();

    public static synchronized void register(String[] keys, MaterialDataListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void unregister(MaterialDataListener listener) {
        LISTENERS.remove(listener);
    }

    public static void update(UdcModel udcModel) {
        UdcCenter.update(udcModel);
    }

    static void notifyDataChanged(UdcModel model) {
        List<MaterialDataListener> listeners;
        synchronized (MaterialCenter.class) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (MaterialDataListener listener : listeners) {
            listener.onDataChanged(model);
        }
    }
}
