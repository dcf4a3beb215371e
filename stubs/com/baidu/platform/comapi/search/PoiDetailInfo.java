// Stand-in for the search client's POI detail result.
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.HashMap;

public class PoiDetailInfo extends ResultBase {
    public static class DeepDetail {
        public HashMap<String, Object> placeParam = new HashMap<String, Object>();
    }

    public String uid;
    public String name;
    public String addr;
    public String poi_type_text;
    public int type;
    public Point geo;
    private DeepDetail deepDetail;

    public DeepDetail getDeepDetail() {
        return deepDetail;
    }

    public void setDeepDetail(DeepDetail deepDetail) {
        this.deepDetail = deepDetail;
    }
}
