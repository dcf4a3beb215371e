package com.baidu.baidumaps.route.carsearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线搜索响应
 */

public class RouteResponse {
    public byte[] imageExt;
    /**
     * Bound of the results: the bound text of a poi result or the MapBound of an address list.
     */
    public Object resBound;
    public int cityCode;
    public String sessionId;
    public int resultCode;
    /**
     * nodes starts as an empty list, so callers can add to it without a null check.
     */
    public List<RouteNode> nodes = new ArrayList<RouteNode>();
    public byte[] rawData;
}
