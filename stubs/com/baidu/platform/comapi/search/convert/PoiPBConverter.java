// Stand-in for the search client's converters from wire messages to the app's result objects.
package com.baidu.platform.comapi.search.convert;

import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;

public class PoiPBConverter {
    /** The traffic reply carries no candidate lists, so the result has none. */
    public static AddrListResult convertAddressListResult(TrafficPois pois) {
        return pois == null ? null : new AddrListResult();
    }

    public static PoiDetailInfo convertPoiDetailInfo(int type, Inf inf) {
        if (inf == null || !inf.hasContent()) {
            return null;
        }
        PoiDetailInfo info = new PoiDetailInfo();
        info.type = type;
        info.uid = inf.getContent().getUid();
        info.name = inf.getContent().getName();
        info.setDeepDetail(new PoiDetailInfo.DeepDetail());
        return info;
    }
}
