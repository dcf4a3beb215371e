package com.baidu.baidumaps.route;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * A point picked on the route map (nearby result, favourite or via point): where it is, its name
 * and uid, and extra text such as the distance.
 */
public class RoutePoiNode {
    public Point point;
    public String name;
    public String uid;
    public String extraInfo;
}
