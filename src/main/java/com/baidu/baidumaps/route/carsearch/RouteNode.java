/*
 * Holds one point of interest on a route: id, location, text details and a tag. Type and priority
 * start at -1 until set.
 */
package com.baidu.baidumaps.route.carsearch;

import com.baidu.platform.comapi.basestruct.Point;

/**
 *  路线节点
 */
public class RouteNode {
    public int type = -1;
    public String uid;
    public Point  location;
    public String title;
    public String address;
    public String city;
    public String district;
    public String phone;
    public String tag;
    public int priority = -1;
}
