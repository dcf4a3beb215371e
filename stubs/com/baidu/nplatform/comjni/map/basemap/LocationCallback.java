// Stand-in for the navigation engine's entry for location data: keeps the last data handed in.
package com.baidu.nplatform.comjni.map.basemap;

import android.os.Bundle;

public class LocationCallback {
    private static Bundle data;

    public static synchronized void setData(Bundle bundle) {
        data = bundle;
    }

    public static synchronized Bundle getData() {
        return data;
    }
}
