// Stand-in for the offline-map engine's listener: told when a city's download state changes.
package com.baidu.platform.comapi.map;

public interface LocalMapListener {
    /** type is one of LocalMapManager's EVENT_ values, cityId the city concerned (0 for all). */
    void onGetLocalMapState(int type, int cityId);
}
