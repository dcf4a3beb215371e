// Stand-in for the current-city request: the city of the local POI data when the bound's centre lies in it.
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.PoiData;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;
import com.baidu.platform.comapi.search.CityInfo;

public class CurrentCitySearchWrapper extends SearchWrapper {
    private final MapBound bound;
    private final int level;

    public CurrentCitySearchWrapper(MapBound bound, int level) {
        this.bound = bound;
        this.level = level;
    }

    @Override
    public SearchParams toSearchParams() {
        return new CurrentCitySearchParams(bound, level);
    }

    @Override
    public int getResultType() {
        return SearchControl.TYPE_CURRENT_CITY;
    }

    @Override
    public int answer(int requestId) {
        if (bound == null || !PoiData.inCity(bound.getCenterPt())) {
            return SearchResolver.ERROR_NO_RESULT;
        }
        CityInfo city = new CityInfo();
        city.mCityCode = PoiData.CITY_ID;
        city.mCityName = PoiData.CITY_NAME;
        city.mcName = PoiData.CITY_NAME;
        city.mCityType = 2;
        store(SearchControl.typeToResultKey(getResultType()), null, city, requestId);
        return 0;
    }
}
