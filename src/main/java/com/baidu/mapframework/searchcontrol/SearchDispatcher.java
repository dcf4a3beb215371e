package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.SearchRequest;

/** Sends a search request on the path that SearchDispatchAnalysiser chose for it; returns the request id. */
public interface SearchDispatcher {
    int sendRequest(SearchRequest request, SearchResponse response);
}
