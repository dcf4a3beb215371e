package com.baidu.baidumaps.route.car.model;

import com.baidu.mapframework.common.search.CommonSearchParam;

import java.util.HashMap;

/**
 * Route search input (start, via points, end, city and map bound) plus the extra request values
 * sent with the search, such as the current location.
 */
public class RouteSearchParam extends CommonSearchParam {
    public HashMap<String, Object> extras = new HashMap<>();
}
