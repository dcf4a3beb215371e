// Stand-in for the material centre's listener: materials of one package/container, or user data changes.
package com.baidu.mapframework.mertialcenter.model;

import java.util.List;

public abstract class MaterialDataListener {

    /** What id names: "pkg_id" or "container_id". */
    public String type;
    public String id;

    public void onMaterialDataReady(List<MaterialModel> materials) {
    }

    public void onDataChanged(UdcModel udcModel) {
    }
}
