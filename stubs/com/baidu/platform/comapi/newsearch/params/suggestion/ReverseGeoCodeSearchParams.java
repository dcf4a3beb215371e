// Stand-in for the search client's reverse-geocode parameters (a point in map units).
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ReverseGeoCodeSearchParams extends SearchParams {
    private final Point pt;

    public ReverseGeoCodeSearchParams(Point pt) {
        this.pt = pt;
    }

    public Point getPt() {
        return pt;
    }

    @Override
    protected String getQueryType() {
        return "rgc";
    }

    @Override
    protected void putParams(JSONObject uriParam) throws JSONException {
        uriParam.put("x", pt.getIntX()).put("y", pt.getIntY());
    }

    @Override
    public SearchWrapper toSearchWrapper() {
        return new ReverseGeocodeSearchWrapper(pt, null);
    }
}
