package com.baidu.baidumaps.route.model;

/**
 * A road the route passes: name, whether it is a highway, length (m), lanes and speed limit.
 */
public class PassRoadInfo {
    public String roadName;
    public boolean isHighway;
    public double distance;
    public String lane;
    public String speedLimit;
}
