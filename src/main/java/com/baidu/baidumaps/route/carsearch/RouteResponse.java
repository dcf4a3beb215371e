package com.baidu.baidumaps.route.carsearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线搜索响应
 */

public class RouteResponse {
    public String sessionId;
    public int resultCode;
    /**
     * nodes starts as an empty list, so callers can add to it without a null check.
     */
    public List<RouteNode> nodes = new ArrayList<RouteNode>();
    public byte[] rawData;
}
