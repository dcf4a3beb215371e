// Stand-in for the location engine's coordinate service: converts outside coordinates to map units.
package com.baidu.platform.comapi.location;

import com.baidu.platform.comapi.basestruct.Point;

public class LocationMgr {
    private static final LocationMgr INSTANCE = new LocationMgr();

    public static LocationMgr getInstance() {
        return INSTANCE;
    }

    public Point Coordinate_encryptEx(float lng, float lat, String coordType) {
        return CoordinateUtilEx.Coordinate_encryptEx(lng, lat, coordType);
    }
}
