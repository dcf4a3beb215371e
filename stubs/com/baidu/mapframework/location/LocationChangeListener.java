// Stand-in for the location engine's listener of position changes.
package com.baidu.mapframework.location;

public interface LocationChangeListener {
    /** Coordinates a listener wants: BD09 is map units, GCJ02 degrees. */
    enum CoordType {
        CoordType_BD09, CoordType_GCJ02
    }

    void onLocationChange(LocationManager.LocData locData);

    CoordType onGetCoordType();
}
