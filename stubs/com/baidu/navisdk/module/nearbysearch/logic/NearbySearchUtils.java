// Stand-in for the navigation engine's search type lookup by keyword.
package com.baidu.navisdk.module.nearbysearch.logic;

import com.baidu.navisdk.model.datastruct.RoadCondInfo;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.Arrays;
import java.util.List;

public class NearbySearchUtils {
    private static final List<String> TYPES = Arrays.asList("加油站", "充电站", "卫生间", "服务区", "停车场", "餐饮", "银行", "酒店", "景点");

    /** The keyword's index in the category list, -1 for other keywords. */
    public static int getSearchType(String keyword) {
        return TYPES.indexOf(keyword);
    }

    /** The road under a point; the stand-in knows no roads, so the road id is the data type. */
    public static RoadCondInfo fromGeoPoint(GeoPoint point, int type) {
        RoadCondInfo info = new RoadCondInfo();
        info.roadId = type;
        return info;
    }
}
