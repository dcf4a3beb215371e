// Stand-in for the suggestion request: names in the local POI data that contain the typed text.
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.PbResults;
import com.baidu.mapframework.searchcontrol.PoiData;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;

import java.util.List;

public class SuggestionSearchWrapper extends SearchWrapper {
    private static final int DEFAULT_COUNT = 10;

    private final String keyword;
    private final Point point;
    private final int maxCount;

    public SuggestionSearchWrapper(String keyword, int suggestionType, Point point, String cityFlag, int maxCount) {
        this.keyword = keyword;
        this.point = point;
        this.maxCount = maxCount;
    }

    public SuggestionSearchWrapper(String keyword, int suggestionType, int cityId, MapBound bound, int level,
                                   Point point, int type) {
        this.keyword = keyword;
        this.point = point;
        this.maxCount = DEFAULT_COUNT;
    }

    @Override
    public SearchParams toSearchParams() {
        return new SuggestionSearchParams(keyword, point);
    }

    @Override
    public int getResultType() {
        return SearchControl.TYPE_SUGGESTION;
    }

    @Override
    public int answer(int requestId) {
        List<PoiData.Poi> pois = PoiData.match(keyword, point);
        if (pois.isEmpty()) {
            return SearchResolver.ERROR_NO_RESULT;
        }
        if (maxCount > 0 && pois.size() > maxCount) {
            pois = pois.subList(0, maxCount);
        }
        store(SearchControl.typeToResultKey(getResultType()), PbResults.suggestions(keyword, pois, point), null,
                requestId);
        return 0;
    }
}
