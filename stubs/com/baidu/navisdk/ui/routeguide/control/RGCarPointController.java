// Stand-in for the navigation engine's car point: the last known location in degrees times 1e6.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.model.CurrentLocationModel;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RGCarPointController {
    private static final RGCarPointController INSTANCE = new RGCarPointController();

    public static RGCarPointController getInstance() {
        return INSTANCE;
    }

    /** Null when no location is known. */
    public GeoPoint getCarPoint() {
        LocData loc = CurrentLocationModel.getInstance().getLastLocation();
        if (loc == null || !loc.isValid()) {
            return null;
        }
        return new GeoPoint((int) (loc.longitude * 1e6), (int) (loc.latitude * 1e6));
    }
}
