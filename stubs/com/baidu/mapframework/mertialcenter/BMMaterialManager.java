// Stand-in for the material manager: no material server is reachable, so every package has no materials.
package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;

import java.util.ArrayList;
import java.util.List;

public class BMMaterialManager {

    private static final BMMaterialManager INSTANCE = new BMMaterialManager();

    private final List<MaterialDataListener> listeners = new ArrayList<>();
    private boolean initialised;

    public static BMMaterialManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public synchronized boolean isInit() {
        return initialised;
    }

    public synchronized void setIsInit() {
        initialised = true;
    }

    public synchronized void registerDataListener(MaterialDataListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Answers at once with the (empty) materials of the listener's package or container. */
    public void getMaterialDataAsync(MaterialDataListener listener) {
        if (listener != null) {
            listener.onMaterialDataReady(getDataByPackageId(listener.id));
        }
    }

    public List<MaterialModel> getDataByPackageId(String packageId) {
        return new ArrayList<>();
    }
}
