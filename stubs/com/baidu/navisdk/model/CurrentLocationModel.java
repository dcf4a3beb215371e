// Stand-in for the navigation engine's last-location holder.
package com.baidu.navisdk.model;

import com.baidu.navisdk.model.datastruct.LocData;

public class CurrentLocationModel {
    private static final CurrentLocationModel INSTANCE = new CurrentLocationModel();

    private LocData lastLocation;

    public static CurrentLocationModel getInstance() {
        return INSTANCE;
    }

    public LocData getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(LocData locData) {
        lastLocation = locData;
    }
}
