// Stand-in for the material service's device-info collector: gathers the request parameters BundleFactory builds.
package com.baidu.mapframework.mertialcenter;

import android.os.Bundle;

public class MaterialCollector {
    private static final MaterialCollector INSTANCE = new MaterialCollector();

    public static MaterialCollector getInstance() {
        return INSTANCE;
    }

    public Bundle collect() {
        return BundleFactory.createParams();
    }
}
