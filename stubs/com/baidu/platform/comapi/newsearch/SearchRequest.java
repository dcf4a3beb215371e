// Stand-in for the search client's request: the parameters and the id the searcher gives it.
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.newsearch.params.SearchParams;

public class SearchRequest {
    private final SearchParams searchParams;
    private int requestId;

    public SearchRequest(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    public SearchParams getSearchParams() {
        return searchParams;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
