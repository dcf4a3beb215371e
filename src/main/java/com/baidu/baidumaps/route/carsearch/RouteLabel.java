package com.baidu.baidumaps.route.carsearch;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 路线标签
 */
public class RouteLabel {
    /**
     * A service area along the route: name, distance from the start, place and kind.
     */
    public String name;
    public int distance = 0;
    public GeoPoint point;
    public int serviceType = 0;
    public  String  label;
    public int width = 0;
    public int height = 0;
    public GeoPoint  anchor;
    public boolean  enabled;

    /**
     * A label starts enabled, with no text, no anchor and zero size.
     */
    public RouteLabel() {
        label = null;
        width = 0;
        height = 0;
        anchor = null;
        enabled = true;
    }

    @Override
    public String toString() {
        return  String.format("%s,%d,%d,%b", label, width, height, enabled);
    }
}
