// Stand-in for the navigation engine's current-fix provider.
package com.baidu.navisdk.util.location;

import com.baidu.navisdk.model.CurrentLocationModel;
import com.baidu.navisdk.model.datastruct.LocData;

public class LocDataProvider {
    private static final LocDataProvider INSTANCE = new LocDataProvider();

    public static LocDataProvider getInstance() {
        return INSTANCE;
    }

    public LocData getLocData() {
        return CurrentLocationModel.getInstance().getLastLocation();
    }
}
