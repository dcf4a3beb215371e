package com.baidu.baidunavis.model;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * A start, via or end point handed to the navigation engine.
 */
public class NaviNode {
    /** Position in longitude/latitude degrees. */
    public NaviPoint point;
    /** Position in longitude/latitude times 1e6. */
    public GeoPoint geoPoint;
    public String name;
    public String keyword;
    public String uid;
    public String extra;
    public int type;
    public int nodeType;
    public int subNodeType;
    public int sourceType;
    public int cityId;
    public int bWanda;
    public double accuracy;
    public double speed;
    public double direction;
    public double altitude;
    public int locType;
    public String networkLocType;
    public double geoLeft;
    public double geoTop;
    public double geoRight;
    public double geoBottom;

    @Override
    public String toString() {
        return "NaviNode{name=" + name + ", uid=" + uid + ", type=" + type + ", point=" + point + "}";
    }
}
