// Stand-in for the map engine's access point to the map's current state.
package com.baidu.mapframework.common.mapview;

public class MapInfoProvider {
    private static final MapInfo MAP_INFO = new MapInfo();

    public static MapInfo getMapInfo() {
        return MAP_INFO;
    }
}
