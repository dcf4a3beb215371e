package com.baidu.baidumaps.route;

/**
 * Asks the route page to search along the route. Type 0 is a keyword search.
 */
public class NearbySearchEvent {
    public int type;
    public String keyword;
}
