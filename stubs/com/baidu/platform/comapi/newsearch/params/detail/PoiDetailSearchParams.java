// Stand-in for the search client's place detail parameters (uid).
package com.baidu.platform.comapi.newsearch.params.detail;

import com.baidu.mapframework.provider.search.controller.PoiDetailSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class PoiDetailSearchParams extends SearchParams {
    private final String uid;

    public PoiDetailSearchParams(String uid) {
        this.uid = uid;
        setExtraParams(new HashMap<String, String>());
    }

    @Override
    protected String getQueryType() {
        return "inf";
    }

    @Override
    protected void putParams(JSONObject uriParam) throws JSONException {
        uriParam.put("uid", uid);
    }

    @Override
    public SearchWrapper toSearchWrapper() {
        return new PoiDetailSearchWrapper(uid, null);
    }
}
