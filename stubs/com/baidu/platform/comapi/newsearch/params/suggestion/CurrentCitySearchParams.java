// Stand-in for the search client's current-city parameters (the map bound and level shown).
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.mapframework.provider.search.controller.CurrentCitySearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentCitySearchParams extends SearchParams {
    private final MapBound mapBound;
    private final int level;

    public CurrentCitySearchParams(MapBound mapBound, int level) {
        this.mapBound = mapBound;
        this.level = level;
    }

    @Override
    protected String getQueryType() {
        return "cen";
    }

    @Override
    protected void putParams(JSONObject uriParam) throws JSONException {
        uriParam.put("l", level);
    }

    @Override
    public SearchWrapper toSearchWrapper() {
        return new CurrentCitySearchWrapper(mapBound, level);
    }
}
