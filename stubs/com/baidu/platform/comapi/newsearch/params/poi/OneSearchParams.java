// Stand-in for the search client's keyword search parameters (word, city, page, map bound, user position).
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSearchParams extends SearchParams {
    private final String word;
    private final int cityId;
    private final int pageNum;
    private final MapBound mapBound;
    private final Point location;

    public OneSearchParams(String word, int cityId, int pageNum, MapBound mapBound, Point location) {
        this.word = word;
        this.cityId = cityId;
        this.pageNum = pageNum;
        this.mapBound = mapBound;
        this.location = location;
    }

    public String getWord() {
        return word;
    }

    public int getPageNum() {
        return pageNum;
    }

    public MapBound getMapBound() {
        return mapBound;
    }

    @Override
    protected String getQueryType() {
        return "s";
    }

    @Override
    protected void putParams(JSONObject uriParam) throws JSONException {
        uriParam.put("wd", word).put("c", cityId).put("pn", pageNum);
    }

    @Override
    public SearchWrapper toSearchWrapper() {
        Point near = location != null ? location : mapBound != null ? mapBound.getCenterPt() : null;
        return new OneSearchWrapper(word, cityId, near, null);
    }
}
