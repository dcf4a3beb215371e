// Stand-in for the search client's suggestion parameters (typed text, user position).
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionSearchParams extends SearchParams {
    private final String word;
    private final Point location;

    public SuggestionSearchParams(String word, Point location) {
        this.word = word;
        this.location = location;
    }

    @Override
    protected String getQueryType() {
        return "sug";
    }

    @Override
    protected void putParams(JSONObject uriParam) throws JSONException {
        uriParam.put("wd", word);
    }

    @Override
    public SearchWrapper toSearchWrapper() {
        return new SuggestionSearchWrapper(word, 0, location, "1", 10);
    }
}
