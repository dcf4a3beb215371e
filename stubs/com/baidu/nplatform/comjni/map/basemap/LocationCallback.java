// Stand-in for the navigation engine's native entry for location data: there is no native engine to take the data.
package com.baidu.nplatform.comjni.map.basemap;

import android.os.Bundle;

public class LocationCallback {
    public static void setData(Bundle bundle) {
    }
}
