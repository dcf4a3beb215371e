package com.baidu.mapframework.searchcontrol;

import com.baidu.platform.comapi.newsearch.SearchRequest;

/** A request waiting for its reply, and the callback that gets the reply. */
public class SearchEntity {
    public final SearchResponse searchResponse;

    public SearchEntity(SearchRequest searchRequest, SearchResponse searchResponse) {
        this.searchResponse = searchResponse;
    }
}
