/*
 * Sends every request straight to the international offline path, without asking
 * SearchDispatchAnalysiser to choose a path. It returns whatever
 * SearchOfflineInternational.sendRequest returns, and a private constructor leaves the single
 * instance as the only one.
 */
package com.baidu.mapframework.searchcontrol.internation;

import com.baidu.mapframework.searchcontrol.SearchDispatcher;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;

/** Sends a request to the international offline searcher. */
public class SearchInterNationalDispatcher implements SearchDispatcher {
    private static final SearchInterNationalDispatcher INSTANCE = new SearchInterNationalDispatcher();

    public static SearchInterNationalDispatcher getInstance() {
        return INSTANCE;
    }

    private SearchInterNationalDispatcher() {
    }

    @Override
    public int sendRequest(SearchRequest request, SearchResponse response) {
        return SearchOfflineInternational.getInstance().sendRequest(request, response);
    }
}
