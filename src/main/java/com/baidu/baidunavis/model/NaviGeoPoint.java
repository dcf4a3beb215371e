package com.baidu.baidunavis.model;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A navigation geo point (longitude and latitude times 1e6) made from an app map point.
 */
public class NaviGeoPoint extends GeoPoint {

    public NaviGeoPoint(int longitudeE6, int latitudeE6) {
        super(longitudeE6, latitudeE6);
    }
}
