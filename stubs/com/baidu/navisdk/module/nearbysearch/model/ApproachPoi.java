// Stand-in for the navigation engine's via point.
package com.baidu.navisdk.module.nearbysearch.model;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class ApproachPoi {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
    }
}
