// Stand-in for the search client's converters from wire messages to the app's result objects.
package com.baidu.platform.comapi.search.convert;

import com.baidu.entity.pb.CityResult;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.TrafficCitys;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.SugResult;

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

    /** The city reply carries no fields the code reads, so the city info is empty. */
    public static CityInfo convertCityInfo(CityResult result) {
        return result == null ? null : new CityInfo();
    }

    /** The several-cities reply carries no fields the code reads, so the city list is empty. */
    public static CityListResult convertCityResult(TrafficCitys citys) {
        return citys == null ? null : new CityListResult();
    }

    public static AddrListResult covertNewAddrListResult(TrafficPois pois) {
        return convertAddressListResult(pois);
    }

    /** One suggestion per place of the reply, in its order. */
    public static SugResult convertSuggestResult(SusvrResponse response) {
        SugResult sug = new SugResult();
        for (SusvrResponse.PoiElement element : response.getPoiArrayList()) {
            sug.names.add(element.getPoiName());
            sug.uids.add(element.getUid());
            sug.subTitles.add(element.getSubTitle());
        }
        return sug;
    }
}
