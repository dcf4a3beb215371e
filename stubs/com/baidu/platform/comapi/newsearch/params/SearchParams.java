// Stand-in for the search client's request parameters: the query as JSON, and the local request that answers it.
package com.baidu.platform.comapi.newsearch.params;

import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.platform.comapi.newsearch.UrlProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public abstract class SearchParams {
    private Map<String, String> extraParams;
    private boolean offlineSearch;
    private SearchWrapper searchWrapper;

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public boolean isOfflineSearch() {
        return offlineSearch;
    }

    public void setOfflineSearch(boolean offlineSearch) {
        this.offlineSearch = offlineSearch;
    }

    /** The server's query type (uri_param.qt). */
    protected abstract String getQueryType();

    /** The query's own fields, put into uri_param. */
    protected abstract void putParams(JSONObject uriParam) throws JSONException;

    /** The request of the local search stand-in that answers these parameters. */
    public abstract SearchWrapper toSearchWrapper();

    /** The local request these parameters were made from, else the one made from them. */
    public SearchWrapper getSearchWrapper() {
        return searchWrapper != null ? searchWrapper : toSearchWrapper();
    }

    public void setSearchWrapper(SearchWrapper searchWrapper) {
        this.searchWrapper = searchWrapper;
    }

    public String formJsonData(UrlProvider urlProvider) {
        try {
            JSONObject uriParam = new JSONObject().put("qt", getQueryType());
            putParams(uriParam);
            if (extraParams != null) {
                for (Map.Entry<String, String> e : extraParams.entrySet()) {
                    uriParam.put(e.getKey(), e.getValue());
                }
            }
            return new JSONObject().put("url", urlProvider.getClientUrl()).put("uri_param", uriParam).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
