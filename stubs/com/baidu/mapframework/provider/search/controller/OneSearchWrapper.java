// Stand-in for the keyword (POI) search request: places in the local POI data matching the keyword.
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.PbResults;
import com.baidu.mapframework.searchcontrol.PoiData;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OneSearchWrapper extends SearchWrapper {
    private final String keyword;
    private final int cityId;
    private final Point point;

    public OneSearchWrapper(String keyword, String cityId, int pageNum, MapBound bound, int level, Point point,
                            Map<String, Object> extras) {
        this.keyword = keyword;
        this.cityId = parseInt(cityId);
        this.point = point;
    }

    public OneSearchWrapper(String keyword, int cityId, Point point, Map<String, Object> extras) {
        this.keyword = keyword;
        this.cityId = cityId;
        this.point = point;
    }

    @Override
    public SearchParams toSearchParams() {
        return new OneSearchParams(keyword, cityId, 0, null, point);
    }

    @Override
    public int getResultType() {
        return SearchControl.TYPE_POI;
    }

    @Override
    public int answer(int requestId) {
        List<PoiData.Poi> pois = PoiData.match(keyword, point);
        for (Iterator<PoiData.Poi> it = pois.iterator(); cityId != 0 && it.hasNext(); ) {
            if (it.next().cityId != cityId) {
                it.remove();
            }
        }
        if (pois.isEmpty()) {
            return SearchResolver.ERROR_NO_RESULT;
        }
        store(SearchControl.typeToResultKey(getResultType()), PbResults.poiResult(keyword, pois), null,
                requestId);
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
