/*
 * Routes baseline search traffic in both directions. sendRequest asks SearchDispatchAnalysiser
 * which path should carry a request and forwards it there. dispatchResponse finds the path whose
 * request map holds the reply's id and lets that path deliver the reply. The online map is checked
 * first, so an id held by both paths goes to the online path only.
 */
package com.baidu.mapframework.searchcontrol.baseline;

import com.baidu.mapframework.searchcontrol.SearchDispatchAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchDispatcher;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/** Sends a request online or offline, as SearchDispatchAnalysiser decides, and hands each reply to its path. */
public class SearchBaseLineDispatcher implements SearchDispatcher {
    private static final SearchBaseLineDispatcher INSTANCE = new SearchBaseLineDispatcher();

    public static SearchBaseLineDispatcher getInstance() {
        return INSTANCE;
    }

    private SearchBaseLineDispatcher() {
    }

    @Override
    public int sendRequest(SearchRequest request, SearchResponse response) {
        // The chosen path returns the id it stored the request under, or 0 when the request is
        // null.
        return SearchDispatchAnalysiser.getInstance().analysisBaseLine(request).sendRequest(request, response);
    }

    public void dispatchResponse(AbstractSearchResult result) {
        // A reply whose id neither path holds is dropped silently, for example a second reply for
        // a request already answered and removed.
        if (SearchOnline.getInstance().getRequestMap().containsKey(result.getRequestId())) {
            SearchOnline.getInstance().response(result);
        } else if (SearchOffline.getInstance().getRequestMap().containsKey(result.getRequestId())) {
            SearchOffline.getInstance().response(result);
        }
    }
}
