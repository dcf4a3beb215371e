package com.baidu.baidumaps.route.car.param;

import java.util.HashMap;

/**
 * Car route search input kept by the route manager between searches; extParams holds the extra
 * values of the last request (suggestion log and preference).
 */
public class CarSearchParam extends CarRouteParam {
    public HashMap<String, Object> extParams = null;
}
