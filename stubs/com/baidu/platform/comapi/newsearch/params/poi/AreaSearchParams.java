// Stand-in for the search client's keyword search inside a map area.
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaSearchParams extends SearchParams {
    private final String word;
    private final int pageNum;
    private final MapBound arBound;

    public AreaSearchParams(String word, int pageNum, MapBound arBound) {
        this.word = word;
        this.pageNum = pageNum;
        this.arBound = arBound;
    }

    public String getWord() {
        return word;
    }

    public int getPageNum() {
        return pageNum;
    }

    public MapBound getArBound() {
        return arBound;
    }

    @Override
    protected String getQueryType() {
        return "s";
    }

    @Override
    protected void putParams(JSONObject uriParam) throws JSONException {
        uriParam.put("wd", word).put("pn", pageNum);
    }

    @Override
    public SearchWrapper toSearchWrapper() {
        return new OneSearchWrapper(word, 0, arBound != null ? arBound.getCenterPt() : null, null);
    }
}
