/*
 * Car route search parameters that add an extras map to the common search fields. copy and reInit
 * each install a fresh empty map, while copyFrom takes over the source's map.
 */
package com.baidu.baidumaps.route.car.scene;

import com.baidu.mapframework.common.search.CommonSearchParam;

import java.util.HashMap;

public class CarRouteSearchParam extends CommonSearchParam {
    public static final String JSON_STRING_KEY = "json_string";
    public static final String RESULT_TYPE_KEY = "result_type";
    public HashMap<String, Object> extras = null;

    @Override
    public void copy(CommonSearchParam param) {
        super.copy(param);
        this.extras = new HashMap<>();
    }

    public void copyFrom(CarRouteSearchParam param) {
        super.copy(param);
        // Only the reference is assigned, so both objects share one map, and a change made through
        // either one is seen by the other.
        this.extras = param.extras;
    }

    @Override
    public void reInit() {
        super.reInit();
        this.extras = new HashMap<>();
    }
}
