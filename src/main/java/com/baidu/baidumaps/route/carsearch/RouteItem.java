/*
 * Holds one route entry: start, end and optional via names and points, plus order, rank,
 * visibility and selection flags. compareTo sorts instances by order.
 */
package com.baidu.baidumaps.route.carsearch;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 路线条目
 */
public class RouteItem implements Comparable {
    public String startName = null;
    public String endName = null;
    public String viaName = null;
    public GeoPoint startPoint = null;
    public GeoPoint endPoint = null;
    public GeoPoint viaPoint = null;

    public int order;
    public int rank;
    public boolean visible;
    public boolean selected;

    public RouteItem() {
        order = 0;
        selected = false;
        visible = false;
        rank = 0;
    }

    @Override
    public String toString() {
        // Values are joined with no separators, so names "A" and "B", a null via name, order 3 and
        // selected false give "ABnull3false".
        return String.format("%s%s%s%d%b", startName, endName, viaName, order, selected);
    }

    // 按 order 降序排列
    @Override
    public int compareTo(Object obj) {
        int result = 0;
        // A null argument compares as equal (0); an argument that is not a RouteItem throws
        // ClassCastException at the cast.
        if (obj != null) {
            RouteItem item = (RouteItem)obj;
            // For orders 5 and 2, the order-2 item returns 1 when compared with the order-5 item,
            // so the order-5 item sorts first.
            if (this.order < item.order) {
                result = 1;
            } else if (this.order > item.order) {
                result = -1;
            } else {
                result = 0;
            }
        }
        return result;
    }
}
