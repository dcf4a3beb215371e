package com.baidu.platform.comapi.util.walkpath;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/** Event that carries a search reply to the models listening on the event bus. */
public class SearchResultEvent {
    private final AbstractSearchResult searchResult;

    public SearchResultEvent(AbstractSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public AbstractSearchResult getSearchResult() {
        return searchResult;
    }
}
