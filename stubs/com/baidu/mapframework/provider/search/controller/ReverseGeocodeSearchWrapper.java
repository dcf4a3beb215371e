// Stand-in for the reverse-geocode request: the address and city of the nearest place in the local POI data,
// when it lies within a city's reach of the point.
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;

import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.PbResults;
import com.baidu.mapframework.searchcontrol.PoiData;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;
import com.baidu.platform.comapi.search.AddrResult;

public class ReverseGeocodeSearchWrapper extends SearchWrapper {
    private final Point point;

    public ReverseGeocodeSearchWrapper(Point point, Bundle extParams) {
        this.point = point;
    }

    @Override
    public SearchParams toSearchParams() {
        return new ReverseGeoCodeSearchParams(point);
    }

    @Override
    public int getResultType() {
        return SearchControl.TYPE_REVERSE_GEOCODE;
    }

    @Override
    public int answer(int requestId) {
        PoiData.Poi poi = PoiData.nearest(point);
        if (point == null || PoiData.distance(point, poi.point) > PoiData.CITY_RADIUS) {
            return SearchResolver.ERROR_NO_RESULT;
        }
        AddrResult result = new AddrResult();
        result.address = poi.district + poi.address;
        result.nearby = poi.name + "附近";
        result.addressDetail.country = PoiData.COUNTRY;
        result.addressDetail.province = poi.province;
        result.addressDetail.cityName = poi.cityName;
        result.addressDetail.district = poi.district;
        result.addressDetail.cityCode = poi.cityId;
        result.setPoint(new Point(point));
        store(SearchControl.typeToResultKey(getResultType()), PbResults.reverseGeocoding(result, poi), result,
                requestId);
        return 0;
    }
}
