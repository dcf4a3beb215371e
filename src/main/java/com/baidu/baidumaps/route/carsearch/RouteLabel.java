/*
 * Holds one map label: its text, width and height, anchor point, a service-type code and an
 * enabled flag that starts true.
 */
package com.baidu.baidumaps.route.carsearch;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 路线标签
 */
public class RouteLabel {
    /** The kind of service area. */
    public int serviceType = 0;
    public  String  label;
    public int width = 0;
    public int height = 0;
    public GeoPoint  anchor;
    public boolean  enabled;

    public RouteLabel() {
        label = null;
        width = 0;
        height = 0;
        anchor = null;
        enabled = true;
    }

    @Override
    public String toString() {
        // Comma-separated, for example "Exit,40,20,true".
        return  String.format("%s,%d,%d,%b", label, width, height, enabled);
    }
}
