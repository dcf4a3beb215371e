// Stand-in for the POI detail request: the place with this uid in the local POI data.
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.PbResults;
import com.baidu.mapframework.searchcontrol.PoiData;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.detail.PoiDetailSearchParams;
import com.baidu.platform.comapi.search.PoiDetailInfo;

public class PoiDetailSearchWrapper extends SearchWrapper {
    private final String uid;

    public PoiDetailSearchWrapper(String uid, Bundle extParams) {
        this.uid = uid;
    }

    public void setShouldAddClickParam(boolean shouldAddClickParam) {
    }

    public void setGeoname(String geoname) {
    }

    @Override
    public SearchParams toSearchParams() {
        return new PoiDetailSearchParams(uid);
    }

    @Override
    public int getResultType() {
        return SearchControl.TYPE_POI_DETAIL;
    }

    @Override
    public int answer(int requestId) {
        PoiData.Poi poi = uid == null ? null : PoiData.findByUid(uid);
        if (poi == null) {
            return SearchResolver.ERROR_NO_RESULT;
        }
        PoiDetailInfo info = new PoiDetailInfo();
        info.uid = poi.uid;
        info.name = poi.name;
        info.addr = poi.district + poi.address;
        info.poi_type_text = poi.tag;
        info.cityId = poi.cityId;
        info.type = 0;
        info.geo = poi.point;
        info.setDeepDetail(new PoiDetailInfo.DeepDetail());
        store(SearchControl.typeToResultKey(getResultType()), PbResults.poiDetail(poi), info, requestId);
        return 0;
    }
}
