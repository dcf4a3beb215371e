// Stand-in for the search client's success reply: result type and request id; the data sits in SearchResolver.
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

public class SearchResponseResult extends AbstractSearchResult {
    private final int requestId;

    public SearchResponseResult(int resultType, int requestId) {
        super(resultType);
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "SearchResponseResult{type=" + resultType + ", requestId=" + requestId + "}";
    }
}
