// Stand-in for the search client's keyword search that is forced into one city.
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceSearchParams extends SearchParams {
    private final String word;
    private final int cityId;

    public ForceSearchParams(String word, int cityId) {
        this.word = word;
        this.cityId = cityId;
    }

    @Override
    protected String getQueryType() {
        return "con";
    }

    @Override
    protected void putParams(JSONObject uriParam) throws JSONException {
        uriParam.put("wd", word).put("c", cityId);
    }

    @Override
    public SearchWrapper toSearchWrapper() {
        return new OneSearchWrapper(word, cityId, null, null);
    }
}
