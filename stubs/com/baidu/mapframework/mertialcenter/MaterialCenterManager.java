// Stand-in for the material centre's listener registry under its manager name: listeners are kept by MaterialCenter and hear of user-data changes.
package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;

public class MaterialCenterManager {
    public static void registerListener(String[] keys, MaterialDataListener listener) {
        MaterialCenter.register(keys, listener);
    }

    public static void unregisterListener(MaterialDataListener listener) {
        MaterialCenter.unregister(listener);
    }
}
